#!/bin/sh
# Unpacks the AAR dependencies and links all resources with Debian's aapt: R classes and target/resources.ap_
set -e
T=target
mkdir -p $T/aar-x $T/classes $T/generated-sources/r
S=""; P="com.nd.sdp.component.match.component"
for a in $(find $T/aar -name '*.aar'); do
  d=$T/aar-x/$(basename $a .aar)
  [ -d $d ] || unzip -qo $a -d $d
  [ -f $d/classes.jar ] && unzip -qo $d/classes.jar -d $T/classes
  if [ -d $d/res ] && [ -n "$(ls $d/res)" ]; then S="$S -S $d/res"; P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)"; fi
done
A=""; [ -d src/main/assets ] && A="-A src/main/assets"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $S $A \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r -F $T/resources.ap_ \
  --extra-packages "$P"
