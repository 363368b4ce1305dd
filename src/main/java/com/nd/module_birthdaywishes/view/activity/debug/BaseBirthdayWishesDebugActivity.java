package com.nd.module_birthdaywishes.view.activity.debug;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.nd.app.factory.yougaozhuan.R;
import com.nd.module_birthdaywishes.model.BirthdayWishesUsers;
import com.nd.module_birthdaywishes.model.webconfig.BirthdayWishesWebConfig;
import com.nd.module_birthdaywishes.sdk.util.AvatarSizeHolder;
import com.nd.module_birthdaywishes.sdk.util.CurrentUserHelper;
import com.nd.module_birthdaywishes.sdk.util.RxUtils;
import com.nd.module_birthdaywishes.sdk.http.webconfig.WebConfigApi;
import com.nd.module_birthdaywishes.view.activity.BaseBirthdayWishesActivity;
import com.nd.module_birthdaywishes.view.activity.BirthdayWishesEffectBlessActivity;
import com.nd.module_birthdaywishes.view.dialog.BirthdayWishesSurpriseDialog;
import com.nd.module_bless_msg_plugin.sdk.msg.helpers.IMMsgHelper;
import com.nd.module_bless_msg_plugin.sdk.msg.model.BlessInfo;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.core.restful.ResourceException;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import rx.Observable;
import rx.Subscriber;

/**
 * 生日祝福模块的debug入口。
 */
public class BaseBirthdayWishesDebugActivity extends BaseBirthdayWishesActivity {

    /**
     * Container that every debug button is appended to. It is assigned in onCreate from
     * R.id.rootLayout and read by createButton, so it must be set before any button is created.
     */
    private ViewGroup mRootLayout;

    public BaseBirthdayWishesDebugActivity() {
        // 永不执行，仅引用 Hack 类
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Creates a button, adds it to mRootLayout with MATCH_PARENT width and WRAP_CONTENT height,
     * then sets its label and returns it. Buttons therefore appear top to bottom in the order
     * onCreate creates them, and calling this while mRootLayout is still null would throw.
     */
    private Button createButton(Context context, String text) {
        Button button = new Button(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mRootLayout.addView(button, lp);

        button.setText(text);
        return button;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before findViewById below, otherwise rootLayout cannot be
        // found.
        setContentView(R.layout.birthdaywishes_activity_debug);

        // Kept as a final local so the anonymous listeners can pass the activity as the routing
        // context instead of their own this.
        final BaseBirthdayWishesDebugActivity context = BaseBirthdayWishesDebugActivity.this;
        // Read once at creation. The self-bless and effect-bless buttons reuse this value, so a
        // later change of user is not seen by them until the activity is recreated.
        final String uid = CurrentUserHelper.getCurrentUserId();

        // This must run before the first createButton call, because that call adds views to this
        // group.
        mRootLayout = (ViewGroup) findViewById(R.id.rootLayout);

        Button debugButton1 = createButton(this, "生日用户列表");
        debugButton1.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View view) {
                try {
                    // The topFlag label is URL-encoded as UTF-8 so its non-ASCII text survives as
                    // a query parameter. The topUids value is a comma-separated id list.
                    String url = "cmp://com.nd.social.birthdaywishes/birthdaywishes_users?topUids=2079443248," +
                            "2079452672,2079467144,2079853429,2079445302&topFlag=" + URLEncoder.encode("群友", "utf-8");
                    AppFactory.instance().getIApfPage().goPage(context, url);
                } catch (UnsupportedEncodingException e) {
                    // Java requires every platform to support UTF-8, so this branch is not
                    // expected to run; if it does, the stack trace is printed and no navigation
                    // happens.
                    e.printStackTrace();
                }
            }
        });

        Button debugButton2 = createButton(this, "收到的祝福界面");
        debugButton2.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View view) {
                AppFactory.instance().goPage(context, "cmp://com.nd.social.birthdaywishes/birthdaywishes_bless_list");
            }
        });

        createButton(this, "制作生日惊喜页面").setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View view) {
                // Assembles the make-bless URI by hand: a birthday_user_id parameter and an
                // eight-digit birthday parameter, joined with ? and &. The values are appended
                // without encoding.
                StringBuilder uri = new StringBuilder();
                uri.append("cmp://com.nd.social.birthdaywishes/birthdaywishes_make_bless");
                uri.append("?").append("birthday_user_id=").append("2080347033");
                uri.append("&").append("birthday=").append("20181118");

                AppFactory.instance().goPage(context, uri.toString());
            }
        });

        createButton(this, "我的生日祝福页面").setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View view) {
                AppFactory.instance().goPage(context, "cmp://com.nd.social.birthdaywishes/birthdaywishes_bless_mine");
            }
        });

        Button debugButton3 = createButton(this, "分类查看收到的生日惊喜页面");
        debugButton3.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View view) {
                AppFactory.instance().goPage(context, "cmp://com.nd.social.birthdaywishes/birthdaywishes_received_bless");
            }
        });

        createButton(this, "惊喜播放").setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View view) {
                // MediaPlayer.create returns a player that is already prepared, so start can
                // follow at once. The player is captured by the Runnable below, so it must stay
                // effectively final.
                MediaPlayer player = MediaPlayer.create(context, R.raw.birthdaywishes_music_piano);
                player.start();
                // After a 2000 ms delay on the handler from AvatarSizeHolder.getHandler, the clip
                // is stopped, so only about two seconds of it play.
                AvatarSizeHolder.getHandler().postDelayed(new Runnable() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void run() {
                        player.stop();
                    }
                }, 2000);
            }
        });

        createButton(this, "IM设置").setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View view) {
                AppFactory.instance().goPage(context, " cmp://com.nd.social.appsetting/appsetting");
            }
        });
        createButton(this, "惊喜弹窗").setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View view) {
                // Of the dialog's callbacks, only startToSendEffectBless does anything. Picking
                // voice, red envelope, video or photo in this dialog has no effect on this screen.
                BirthdayWishesSurpriseDialog dialog = new BirthdayWishesSurpriseDialog(context, new BirthdayWishesSurpriseDialog.OnClickListener() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void startToMakeVoice() {

                    }

                    @Override
                    public void startToSendRedenvelope() {

                    }

                    @Override
                    public void startToMakeVideo() {

                    }

                    @Override
                    public void startToMakePhoto() {

                    }

                    @Override
                    public void startToSendEffectBless() {
                        BirthdayWishesEffectBlessActivity.postBirthdaySurpriseMode(BaseBirthdayWishesDebugActivity.this, "551314", 567);
                    }
                });
                dialog.show();
            }
        });

        createButton(this, "祝福动效撤回").setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View view) {
                // Fills a BlessInfo by hand: one dentry id serves as both thumbnail and preview,
                // separate Android and iOS resource ids each get a size passed as a string, and
                // the type is set. The object is then handed to recallMode together with a fixed
                // id.
                BlessInfo data = new BlessInfo();
                data.setTitle("晋升祝福");
                data.setThumb_img_dentry_id("e9f0aeab-1f1f-4222-b92e-2d5d92e19805");
                data.setPreview_img_dentry_id("e9f0aeab-1f1f-4222-b92e-2d5d92e19805");

                data.setAndroid_dentry_id("245f8ebb-d0fd-46c5-b8a4-9e4f8d029f4e");
                data.setAndroid_resource_size("153922");

                data.setIos_dentry_id("8dad3baa-d422-40e5-a401-55ee896e2dcd");
                data.setIos_resource_size("153922");

                data.setType("OTHER");

                BirthdayWishesEffectBlessActivity.recallMode(context, "551314", data);
            }
        });

        createButton(this, "Test").setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View view) {
                // Parses a fixed JSON sample into BirthdayWishesUsers with
                // ClientResourceUtils.stringToObj. On success the object is emitted through
                // onNext; on ResourceException the trace is printed and onError is emitted. In
                // either case onCompleted is called afterwards.
                Observable.create(new Observable.OnSubscribe<BirthdayWishesUsers>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(Subscriber<? super BirthdayWishesUsers> subscriber) {
                        try {
                            BirthdayWishesUsers birthdayWishesUsers = ClientResourceUtils.stringToObj(
                                    "{\"available\":true,\"is_vip\":0,\"items\":[{\"bless_info\":{\"blessed\":true,\"bless_count\":1,\"bless_day\":\"20170626\",\"is_blessed\":1},\"join_anniversary\":0,\"merit\":\"\",\"node_id\":\"575000113900\",\"node_name\":\"Morgan\",\"real_name\":\"morgan\",\"user_id\":\"410000065084\"}],\"tip\":\"Send your wishes to all users on birthday!\",\"update_time\":1498458987285}",
                                    BirthdayWishesUsers.class);
                            subscriber.onNext(birthdayWishesUsers);
                        } catch (ResourceException e) {
                            e.printStackTrace();
                            subscriber.onError(e);
                        }
                        subscriber.onCompleted();
                    }
                }).compose(RxUtils.<BirthdayWishesUsers>applyIoToMainSchedulers()).subscribe(new Subscriber<BirthdayWishesUsers>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(BirthdayWishesUsers birthdayWishesUsers) {
                        Log.i("Jordan", birthdayWishesUsers.toString());
                    }
                });
            }
        });

        Button button4 = createButton(this, "给自己发祝福");
        button4.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View view) {
                // Uses the user id captured in onCreate, so the bless message goes to the current
                // user.
                sendBless(uid);
            }
        });

        Button button5 = createButton(this, "给别人发祝福");
        button5.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View view) {
                // Same path as the self-bless button, but the recipient is a fixed user id string
                // instead of the current user.
                sendBless("316495");
            }
        });

        createButton(this, "祝福动效").setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View view) {
                // The current user id is appended unencoded as the peerUid query parameter of the
                // effect-bless page.
                AppFactory.instance().getIApfPage().goPage(context, "cmp://com.nd.social.birthdaywishes/birthdaywishes_effect_bless?peerUid=" + uid);
            }
        });

        createButton(this, "祝福配置").setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // Fetches the web config through WebConfigApi.getBirthdayWishesWebConfig inside
                // the observable. The finally block calls onCompleted after either onNext or
                // onError. All three subscriber callbacks below are empty, so the fetched config
                // is not shown or stored.
                Observable.create(new Observable.OnSubscribe<BirthdayWishesWebConfig>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(Subscriber<? super BirthdayWishesWebConfig> subscriber) {
                        try {
                            BirthdayWishesWebConfig data = WebConfigApi.getBirthdayWishesWebConfig();
                            subscriber.onNext(data);
                        } catch (ResourceException e) {
                            subscriber.onError(e);

                        } finally {
                            subscriber.onCompleted();
                        }

                    }
                }).compose(RxUtils.<BirthdayWishesWebConfig>applyIoToMainSchedulers()).subscribe(new Subscriber<BirthdayWishesWebConfig>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BirthdayWishesWebConfig data) {

                    }
                });

            }
        });
    }

    /**
     * Builds a bless payload and sends it to uid through IMMsgHelper.sendBlessMsg. One dentry id
     * serves as both thumbnail and preview, and one resource id with size "700" is set for both
     * iOS and Android. The type is set to birthday.
     */
    private void sendBless(final String uid) {
        BlessInfo data = new BlessInfo ();
        // The title starts with the current epoch milliseconds, for example 1500000000000_祝福！, so
        // sends made in different milliseconds carry different titles.
        data.setTitle(System.currentTimeMillis() + "_祝福！");
        data.setThumb_img_dentry_id("d4997267-9373-4698-859a-6317f04e5a93");
        data.setPreview_img_dentry_id("d4997267-9373-4698-859a-6317f04e5a93");

        data.setIos_dentry_id("27976509-8cc7-4cbf-9e0f-888b939aae2f");
        data.setIos_resource_size("700");

        data.setAndroid_dentry_id("27976509-8cc7-4cbf-9e0f-888b939aae2f");
        data.setAndroid_resource_size("700");

        data.setType("birthday");

        IMMsgHelper.sendBlessMsg(uid, data);

    }

}
