/*
 * Builds a fixed tree of maps and lists. The root map holds a "native" list of 47 entries and an
 * "online-h5" list of one entry. Each native entry pairs an Android class-name string and an iOS
 * identifier string with a nested "component" map of name and namespace. The single online-h5
 * entry pairs a "component" map with a "host" string. createMap builds the tree with a local
 * stack: the top is the container being filled and the slot below it is that container's parent.
 * Each push is matched by one pop before the next sibling starts. The class has no fields, so
 * calls share no state.
 */
package com.nd.smartcan.appfactory.generate;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.businessInterface.IJsonMapCreator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

/**
 * createMap is the only method with behaviour. It reads nothing from outside: every value is a
 * string literal in the code. Each call creates new maps and lists, so a caller may change the
 * returned tree without affecting what a later call returns.
 */
public class Announce implements IJsonMapCreator {
    public Announce() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    // Each new container is pushed first and then attached to its parent, which sits just below the top.
    @SuppressWarnings("unchecked")
    @Override
    public Map<String, Object> createMap() {
        // The stack holds only the chain from the root down to the container being filled. That
        // chain is at most four deep: the root map, a list, an entry map, and that entry's
        // component map. Being local, it is never shared between calls or threads.
        Stack<Object> stack = new Stack<Object>();
        // The root map is pushed first and never popped, so it stays at index 0. When the method
        // ends, every later push has been popped, leaving the root alone for the final peek.
        // LinkedHashMap keeps insertion order, so the root iterates "native" before "online-h5".
        stack.push(new LinkedHashMap<String, Object>());
        {
            // Worked attach step: after this push the stack size is 2, so get(2 - 2) is get(0),
            // the root map. The root receives the new list under "native". Put stores the list
            // itself, so entries added to it later appear in the root without putting it again.
            stack.push(new ArrayList<Object>());
            ((Map<String, Object>) stack.get(stack.size() - 2)).put("native", stack.peek());
            {
                // First native entry, list index 0. After the push the size is 3, so get(1) is the
                // "native" list and the ArrayList cast holds. If an earlier block had left an
                // extra map on the stack, the element at size - 2 would be a map and this cast
                // would throw ClassCastException.
                stack.push(new LinkedHashMap<String, Object>());
                ((ArrayList<Object>) stack.get(stack.size() - 2)).add(stack.peek());
                {
                    ((Map<String, Object>) stack.peek()).put("android", "com.nd.component.MainComponent");
                    // The component map takes the stack to size 4, and get(2) is the entry map,
                    // which already holds "android". Putting "component" now, before name and
                    // namespace are written, fixes the entry's key order as android, component,
                    // ios. The later name and namespace writes still appear in the entry, because
                    // the entry holds the same map object.
                    stack.push(new LinkedHashMap<String, Object>());
                    ((Map<String, Object>) stack.get(stack.size() - 2)).put("component", stack.peek());
                    {
                        ((Map<String, Object>) stack.peek()).put("name", "main_component");
                        ((Map<String, Object>) stack.peek()).put("namespace", "com.nd.smartcan.appfactory");
                    }
                    // This pop returns the top to the entry map. Without it, "ios" would go into
                    // the component map. The block's second pop would then leave the entry map on
                    // the stack, and the next block's ArrayList cast on get(size - 2) would throw
                    // ClassCastException.
                    stack.pop();
                    ((Map<String, Object>) stack.peek()).put("ios", "APFMainComponent");
                }
                // Popping the entry map returns the stack to size 2 with the native list on top.
                // Every entry block starts and must end in this state, pushing twice and popping
                // twice.
                stack.pop();

                // Second entry, list index 1. It is added after index 0, so the list keeps the
                // top-to-bottom order of the blocks in this method; moving a block changes only
                // its list position.
                stack.push(new LinkedHashMap<String, Object>());
                ((ArrayList<Object>) stack.get(stack.size() - 2)).add(stack.peek());
                {
                    ((Map<String, Object>) stack.peek()).put("android", "");
                    // Each entry gets its own new component map, and no map object is shared
                    // between entries. A caller editing one entry's component therefore cannot
                    // change another entry.
                    stack.push(new LinkedHashMap<String, Object>());
                    ((Map<String, Object>) stack.get(stack.size() - 2)).put("component", stack.peek());
                    {
                        ((Map<String, Object>) stack.peek()).put("name", "common_skin_component");
                        ((Map<String, Object>) stack.peek()).put("namespace", "com.nd.sdp");
                    }
                    stack.pop();
                    ((Map<String, Object>) stack.peek()).put("ios", "CommonSkinComponent");
                }
                stack.pop();

                // Index 2. The inner braces declare no variables, so they scope nothing and only
                // mirror the tree's nesting. The real nesting comes solely from the push, pop and
                // get(size - 2) calls.
                stack.push(new LinkedHashMap<String, Object>());
                ((ArrayList<Object>) stack.get(stack.size() - 2)).add(stack.peek());
                {
                    ((Map<String, Object>) stack.peek()).put("android", "com.nd.forum.ForumComponent");
                    stack.push(new LinkedHashMap<String, Object>());
                    ((Map<String, Object>) stack.get(stack.size() - 2)).put("component", stack.peek());
                    {
                        ((Map<String, Object>) stack.peek()).put("name", "forum");
                        ((Map<String, Object>) stack.peek()).put("namespace", "com.nd.social");
                    }
                    stack.pop();
                    ((Map<String, Object>) stack.peek()).put("ios", "ForumComponent");
                }
                stack.pop();

                // Index 3 uses the same namespace string as index 2. Neither names nor namespaces
                // are checked for repeats, and ArrayList.add keeps every element, so nothing here
                // enforces uniqueness.
                stack.push(new LinkedHashMap<String, Object>());
                ((ArrayList<Object>) stack.get(stack.size() - 2)).add(stack.peek());
                {
                    ((Map<String, Object>) stack.peek()).put("android", "com.nd.social.component.news.NewsComponent");
                    stack.push(new LinkedHashMap<String, Object>());
                    ((Map<String, Object>) stack.get(stack.size() - 2)).put("component", stack.peek());
                    {
                        ((Map<String, Object>) stack.peek()).put("name", "news");
                        ((Map<String, Object>) stack.peek()).put("namespace", "com.nd.social");
                    }
                    stack.pop();
                    ((Map<String, Object>) stack.peek()).put("ios", "NewsComponent");
                }
                stack.pop();

                // Index 4. Its iOS value is lowercase with underscores, unlike the capitalised
                // values before it. Every value is stored exactly as written, with no case change
                // or trimming, so a lookup against these strings must match exactly.
                stack.push(new LinkedHashMap<String, Object>());
                ((ArrayList<Object>) stack.get(stack.size() - 2)).add(stack.peek());
                {
                    ((Map<String, Object>) stack.peek()).put("android", "com.nd.sdp.android.syllabus.SyllabusComponent");
                    stack.push(new LinkedHashMap<String, Object>());
                    ((Map<String, Object>) stack.get(stack.size() - 2)).put("component", stack.peek());
                    {
                        ((Map<String, Object>) stack.peek()).put("name", "socialschedule");
                        ((Map<String, Object>) stack.peek()).put("namespace", "com.nd.sdp.component");
                    }
                    stack.pop();
                    ((Map<String, Object>) stack.peek()).put("ios", "nd_kcb_ios");
                }
                stack.pop();

                // Index 5. The Android value, iOS value and component name are tied together only
                // by living in the same entry map. Nothing here cross-checks them against each
                // other.
                stack.push(new LinkedHashMap<String, Object>());
                ((ArrayList<Object>) stack.get(stack.size() - 2)).add(stack.peek());
                {
                    ((Map<String, Object>) stack.peek()).put("android", "com.nd.weibo.WeiboComponent");
                    stack.push(new LinkedHashMap<String, Object>());
                    ((Map<String, Object>) stack.get(stack.size() - 2)).put("component", stack.peek());
                    {
                        ((Map<String, Object>) stack.peek()).put("name", "weibo");
                        ((Map<String, Object>) stack.peek()).put("namespace", "com.nd.social");
                    }
                    stack.pop();
                    ((Map<String, Object>) stack.peek()).put("ios", "MicroBlogComponent");
                }
                stack.pop();

                // Index 6. The Android value is only a string: this method loads no class and
                // resolves no package. A misspelt class name is therefore not detected here.
                stack.push(new LinkedHashMap<String, Object>());
                ((ArrayList<Object>) stack.get(stack.size() - 2)).add(stack.peek());
                {
                    ((Map<String, Object>) stack.peek()).put("android", "com.nd.module_im.appFactoryComponent.IMComponent");
                    stack.push(new LinkedHashMap<String, Object>());
                    ((Map<String, Object>) stack.get(stack.size() - 2)).put("component", stack.peek());
                    {
                        ((Map<String, Object>) stack.peek()).put("name", "im");
                        ((Map<String, Object>) stack.peek()).put("namespace", "com.nd.social");
                    }
                    stack.pop();
                    ((Map<String, Object>) stack.peek()).put("ios", "IMSComponent");
                }
                stack.pop();

                // Index 7 has a namespace that appears again at index 17, with entries of other
                // namespaces in between. Entries are not grouped by namespace, so finding every
                // entry of one namespace needs a scan of the whole list.
                stack.push(new LinkedHashMap<String, Object>());
                ((ArrayList<Object>) stack.get(stack.size() - 2)).add(stack.peek());
                {
                    ((Map<String, Object>) stack.peek()).put("android", "com.nd.pbl.pblcomponent.base.LifeComponent");
                    stack.push(new LinkedHashMap<String, Object>());
                    ((Map<String, Object>) stack.get(stack.size() - 2)).put("component", stack.peek());
                    {
                        ((Map<String, Object>) stack.peek()).put("name", "pblcomponent");
                        ((Map<String, Object>) stack.peek()).put("namespace", "com.nd.pbl");
                    }
                    stack.pop();
                    ((Map<String, Object>) stack.peek()).put("ios", "pbl_component");
                }
                stack.pop();

                // Index 8. Stack positions for any entry: the list is at index 1, and the entry
                // map is at index 2 while android and ios are written. The component map is at
                // index 3 while name and namespace are written.
                stack.push(new LinkedHashMap<String, Object>());
                ((ArrayList<Object>) stack.get(stack.size() - 2)).add(stack.peek());
                {
                    ((Map<String, Object>) stack.peek()).put("android", "com.nd.module_cloudalbum.CloudalbumComponent");
                    stack.push(new LinkedHashMap<String, Object>());
                    ((Map<String, Object>) stack.get(stack.size() - 2)).put("component", stack.peek());
                    {
                        ((Map<String, Object>) stack.peek()).put("name", "cloudalbum");
                        ((Map<String, Object>) stack.peek()).put("namespace", "com.nd.social");
                    }
                    stack.pop();
                    ((Map<String, Object>) stack.peek()).put("ios", "CloudPhotoAlbumComponent");
                }
                stack.pop();

                // Index 9. The generic arguments in the casts are not checked at run time, only
                // the raw Map or ArrayList type is. This is why @SuppressWarnings("unchecked")
                // sits on the method.
                stack.push(new LinkedHashMap<String, Object>());
                ((ArrayList<Object>) stack.get(stack.size() - 2)).add(stack.peek());
                {
                    ((Map<String, Object>) stack.peek()).put("android", "com.nd.android.backpacksystem.activity.BackpackComponent");
                    stack.push(new LinkedHashMap<String, Object>());
                    ((Map<String, Object>) stack.get(stack.size() - 2)).put("component", stack.peek());
                    {
                        ((Map<String, Object>) stack.peek()).put("name", "backpack");
                        ((Map<String, Object>) stack.peek()).put("namespace", "com.nd.social");
                    }
                    stack.pop();
                    ((Map<String, Object>) stack.peek()).put("ios", "BackpackComponent");
                }
                stack.pop();

                // Index 10. Within the component map, name is put before namespace, so iteration
                // yields name first. Swapping the two puts would change only that order.
                stack.push(new LinkedHashMap<String, Object>());
                ((ArrayList<Object>) stack.get(stack.size() - 2)).add(stack.peek());
                {
                    ((Map<String, Object>) stack.peek()).put("android", "com.nd.module_collections.CollectionsComponent");
                    stack.push(new LinkedHashMap<String, Object>());
                    ((Map<String, Object>) stack.get(stack.size() - 2)).put("component", stack.peek());
                    {
                        ((Map<String, Object>) stack.peek()).put("name", "collection");
                        ((Map<String, Object>) stack.peek()).put("namespace", "com.nd.social");
                    }
                    stack.pop();
                    ((Map<String, Object>) stack.peek()).put("ios", "CollectionComponent");
                }
                stack.pop();

                // Index 11. Every put here uses a key not yet in its map. If a block put the same
                // key twice, LinkedHashMap would keep the later value at the key's original
                // position.
                stack.push(new LinkedHashMap<String, Object>());
                ((ArrayList<Object>) stack.get(stack.size() - 2)).add(stack.peek());
                {
                    ((Map<String, Object>) stack.peek()).put("android", "com.nd.android.u.tast.lottery.activity.LotteryComponent");
                    stack.push(new LinkedHashMap<String, Object>());
                    ((Map<String, Object>) stack.get(stack.size() - 2)).put("component", stack.peek());
                    {
                        ((Map<String, Object>) stack.peek()).put("name", "lottery");
                        ((Map<String, Object>) stack.peek()).put("namespace", "com.nd.social");
                    }
                    stack.pop();
                    ((Map<String, Object>) stack.peek()).put("ios", "LotteryComponent");
                }
                stack.pop();

                // Index 12. To add a native entry, copy one whole block, both pushes and both pops
                // included. Place it between one block's final pop and the next block's push,
                // where the size is 2.
                stack.push(new LinkedHashMap<String, Object>());
                ((ArrayList<Object>) stack.get(stack.size() - 2)).add(stack.peek());
                {
                    ((Map<String, Object>) stack.peek()).put("android", "com.nd.setting.guide.SettingComponent");
                    stack.push(new LinkedHashMap<String, Object>());
                    ((Map<String, Object>) stack.get(stack.size() - 2)).put("component", stack.peek());
                    {
                        ((Map<String, Object>) stack.peek()).put("name", "appsetting");
                        ((Map<String, Object>) stack.peek()).put("namespace", "com.nd.social");
                    }
                    stack.pop();
                    ((Map<String, Object>) stack.peek()).put("ios", "AppSettingComponent");
                }
                stack.pop();

                // Index 13. The list's element type is Object, so the list itself would accept any
                // value. Every element added in this method is a LinkedHashMap.
                stack.push(new LinkedHashMap<String, Object>());
                ((ArrayList<Object>) stack.get(stack.size() - 2)).add(stack.peek());
                {
                    ((Map<String, Object>) stack.peek()).put("android", "com.nd.android.flower.FlowerComponent");
                    stack.push(new LinkedHashMap<String, Object>());
                    ((Map<String, Object>) stack.get(stack.size() - 2)).put("component", stack.peek());
                    {
                        ((Map<String, Object>) stack.peek()).put("name", "flower");
                        ((Map<String, Object>) stack.peek()).put("namespace", "com.nd.social");
                    }
                    stack.pop();
                    ((Map<String, Object>) stack.peek()).put("ios", "SendFlowerComponent");
                }
                stack.pop();

                // Index 14. The value returned by Map.put is ignored throughout; since each key is
                // new to its map, that value is null here anyway.
                stack.push(new LinkedHashMap<String, Object>());
                ((ArrayList<Object>) stack.get(stack.size() - 2)).add(stack.peek());
                {
                    ((Map<String, Object>) stack.peek()).put("android", "com.nd.android.sdp.extend.appbox_ui.AppboxComponent");
                    stack.push(new LinkedHashMap<String, Object>());
                    ((Map<String, Object>) stack.get(stack.size() - 2)).put("component", stack.peek());
                    {
                        ((Map<String, Object>) stack.peek()).put("name", "appbox");
                        ((Map<String, Object>) stack.peek()).put("namespace", "com.nd.social");
                    }
                    stack.pop();
                    ((Map<String, Object>) stack.peek()).put("ios", "AppBoxComponent");
                }
                stack.pop();

                // Index 15. The native list starts at ArrayList's default capacity and grows as
                // add is called. Growing to 47 entries only reallocates its backing array and does
                // not change order.
                stack.push(new LinkedHashMap<String, Object>());
                ((ArrayList<Object>) stack.get(stack.size() - 2)).add(stack.peek());
                {
                    ((Map<String, Object>) stack.peek()).put("android", "com.nd.module_birthdaywishes.component.BirthdayWishesComponent");
                    stack.push(new LinkedHashMap<String, Object>());
                    ((Map<String, Object>) stack.get(stack.size() - 2)).put("component", stack.peek());
                    {
                        ((Map<String, Object>) stack.peek()).put("name", "birthdaywishes");
                        ((Map<String, Object>) stack.peek()).put("namespace", "com.nd.social");
                    }
                    stack.pop();
                    ((Map<String, Object>) stack.peek()).put("ios", "BirthdayWishesComponent");
                }
                stack.pop();

                // Index 16. get(size - 2) is an indexed read of the element one below the top and
                // does not remove it. Only push and pop change the stack depth.
                stack.push(new LinkedHashMap<String, Object>());
                ((ArrayList<Object>) stack.get(stack.size() - 2)).add(stack.peek());
                {
                    ((Map<String, Object>) stack.peek()).put("android", "com.nd.social.component.notice.NoticeComponent");
                    stack.push(new LinkedHashMap<String, Object>());
                    ((Map<String, Object>) stack.get(stack.size() - 2)).put("component", stack.peek());
                    {
                        ((Map<String, Object>) stack.peek()).put("name", "notice");
                        ((Map<String, Object>) stack.peek()).put("namespace", "com.nd.social");
                    }
                    stack.pop();
                    ((Map<String, Object>) stack.peek()).put("ios", "NoticeComponent");
                }
                stack.pop();

                // Index 17 shares its namespace with index 7. Its iOS value mixes capitals with an
                // underscore and, like every value, is stored verbatim.
                stack.push(new LinkedHashMap<String, Object>());
                ((ArrayList<Object>) stack.get(stack.size() - 2)).add(stack.peek());
                {
                    ((Map<String, Object>) stack.peek()).put("android", "com.nd.sdp.android.ranking.RankingComponent");
                    stack.push(new LinkedHashMap<String, Object>());
                    ((Map<String, Object>) stack.get(stack.size() - 2)).put("component", stack.peek());
                    {
                        ((Map<String, Object>) stack.peek()).put("name", "pblrankinglist");
                        ((Map<String, Object>) stack.peek()).put("namespace", "com.nd.pbl");
                    }
                    stack.pop();
                    ((Map<String, Object>) stack.peek()).put("ios", "PBL_RankingList");
                }
                stack.pop();

                // Index 18. Every block ends at size 2 with the list on top, so blocks are
                // independent. Removing one whole block leaves the rest correctly attached and
                // only shifts later list indexes down by one.
                stack.push(new LinkedHashMap<String, Object>());
                ((ArrayList<Object>) stack.get(stack.size() - 2)).add(stack.peek());
                {
                    ((Map<String, Object>) stack.peek()).put("android", "com.nd.android.sdp.netdisk.NetdiskComponent");
                    stack.push(new LinkedHashMap<String, Object>());
                    ((Map<String, Object>) stack.get(stack.size() - 2)).put("component", stack.peek());
                    {
                        ((Map<String, Object>) stack.peek()).put("name", "netdisk");
                        ((Map<String, Object>) stack.peek()).put("namespace", "com.nd.social");
                    }
                    stack.pop();
                    ((Map<String, Object>) stack.peek()).put("ios", "YunPanComponent");
                }
                stack.pop();

                // Index 19. Its namespace string appears in no other entry of either list, so
                // namespaces are not limited to a fixed set.
                stack.push(new LinkedHashMap<String, Object>());
                ((ArrayList<Object>) stack.get(stack.size() - 2)).add(stack.peek());
                {
                    ((Map<String, Object>) stack.peek()).put("android", "com.nd.sdp.smartcan.appfactoryjssdk.JsSdkComponent");
                    stack.push(new LinkedHashMap<String, Object>());
                    ((Map<String, Object>) stack.get(stack.size() - 2)).put("component", stack.peek());
                    {
                        ((Map<String, Object>) stack.peek()).put("name", "jssdk");
                        ((Map<String, Object>) stack.peek()).put("namespace", "com.nd.sdp.appfactory");
                    }
                    stack.pop();
                    ((Map<String, Object>) stack.peek()).put("ios", "APFJavascriptSDKComponent");
                }
                stack.pop();

                // Index 20 has the first name containing hyphens. Names in this method mix
                // underscores, hyphens and camel case, and none are normalised, so comparisons
                // must be exact.
                stack.push(new LinkedHashMap<String, Object>());
                ((ArrayList<Object>) stack.get(stack.size() - 2)).add(stack.peek());
                {
                    ((Map<String, Object>) stack.peek()).put("android", "com.nd.sdp.android.inviting.InvitingComponent");
                    stack.push(new LinkedHashMap<String, Object>());
                    ((Map<String, Object>) stack.get(stack.size() - 2)).put("component", stack.peek());
                    {
                        ((Map<String, Object>) stack.peek()).put("name", "nd-inviting-component");
                        ((Map<String, Object>) stack.peek()).put("namespace", "com.nd.sdp.inviting");
                    }
                    stack.pop();
                    ((Map<String, Object>) stack.peek()).put("ios", "invitingComponent");
                }
                stack.pop();

                // Index 21. Its iOS value is written after the component map is popped. The
                // statement order inside a block therefore decides both which map gets a key and
                // where that key falls in iteration.
                stack.push(new LinkedHashMap<String, Object>());
                ((ArrayList<Object>) stack.get(stack.size() - 2)).add(stack.peek());
                {
                    ((Map<String, Object>) stack.peek()).put("android", "com.nd.sdf.activityui.ActiveComponent");
                    stack.push(new LinkedHashMap<String, Object>());
                    ((Map<String, Object>) stack.get(stack.size() - 2)).put("component", stack.peek());
                    {
                        ((Map<String, Object>) stack.peek()).put("name", "activity");
                        ((Map<String, Object>) stack.peek()).put("namespace", "com.nd.social");
                    }
                    stack.pop();
                    ((Map<String, Object>) stack.peek()).put("ios", "ActivityComponent");
                }
                stack.pop();

                // Index 22. The Android value is put while the entry map is on top at size 3,
                // before the component map is pushed. Putting it after the push would store it in
                // the component map instead.
                stack.push(new LinkedHashMap<String, Object>());
                ((ArrayList<Object>) stack.get(stack.size() - 2)).add(stack.peek());
                {
                    ((Map<String, Object>) stack.peek()).put("android", "com.nd.social.lbs.component.LbsCompontent");
                    stack.push(new LinkedHashMap<String, Object>());
                    ((Map<String, Object>) stack.get(stack.size() - 2)).put("component", stack.peek());
                    {
                        ((Map<String, Object>) stack.peek()).put("name", "lbs");
                        ((Map<String, Object>) stack.peek()).put("namespace", "com.nd.social");
                    }
                    stack.pop();
                    ((Map<String, Object>) stack.peek()).put("ios", "LBSComponent");
                }
                stack.pop();

                // Index 23. Its namespace has five dot-separated parts, more than any entry before
                // it. The string is stored whole and never split or parsed here.
                stack.push(new LinkedHashMap<String, Object>());
                ((ArrayList<Object>) stack.get(stack.size() - 2)).add(stack.peek());
                {
                    ((Map<String, Object>) stack.peek()).put("android", "com.nd.sdp.android.module.cloudatlas.CloudAtlasComponent");
                    stack.push(new LinkedHashMap<String, Object>());
                    ((Map<String, Object>) stack.get(stack.size() - 2)).put("component", stack.peek());
                    {
                        ((Map<String, Object>) stack.peek()).put("name", "cloud-atlas-component-bussiness");
                        ((Map<String, Object>) stack.peek()).put("namespace", "com.nd.sdp.component.cloudatlas");
                    }
                    stack.pop();
                    ((Map<String, Object>) stack.peek()).put("ios", "CloudAltasComponent");
                }
                stack.pop();

                // Index 24 is the last entry before the one that carries an extra key. Its
                // component name uses camel case and is kept as written.
                stack.push(new LinkedHashMap<String, Object>());
                ((ArrayList<Object>) stack.get(stack.size() - 2)).add(stack.peek());
                {
                    ((Map<String, Object>) stack.peek()).put("android", "com.nd.android.socialshare.config.ShareComponent");
                    stack.push(new LinkedHashMap<String, Object>());
                    ((Map<String, Object>) stack.get(stack.size() - 2)).put("component", stack.peek());
                    {
                        ((Map<String, Object>) stack.peek()).put("name", "socialShare");
                        ((Map<String, Object>) stack.peek()).put("namespace", "com.nd.social");
                    }
                    stack.pop();
                    ((Map<String, Object>) stack.peek()).put("ios", "SocialShareComponent");
                }
                stack.pop();

                // Index 25 is the only native entry given a fourth key, "type", put after "ios".
                // For every other entry Map.get("type") returns null, so readers of that key must
                // allow for its absence.
                stack.push(new LinkedHashMap<String, Object>());
                ((ArrayList<Object>) stack.get(stack.size() - 2)).add(stack.peek());
                {
                    ((Map<String, Object>) stack.peek()).put("android", "com.nd.sdp.android.common.search_widget.SearchWidgetComponent");
                    stack.push(new LinkedHashMap<String, Object>());
                    ((Map<String, Object>) stack.get(stack.size() - 2)).put("component", stack.peek());
                    {
                        ((Map<String, Object>) stack.peek()).put("name", "aggregationsearchcomponent");
                        ((Map<String, Object>) stack.peek()).put("namespace", "com.nd.sdp.component");
                    }
                    stack.pop();
                    ((Map<String, Object>) stack.peek()).put("ios", "AggregateSearchComponent");
                    ((Map<String, Object>) stack.peek()).put("type", "library");
                }
                // The extra put did not change this block's push and pop count. The list is again
                // on top at size 2, and the next block attaches normally.
                stack.pop();

                // Index 26. All blocks from here to the last native entry keep the same two-push,
                // two-pop shape, so the stack trace given for index 8 holds unchanged.
                stack.push(new LinkedHashMap<String, Object>());
                ((ArrayList<Object>) stack.get(stack.size() - 2)).add(stack.peek());
                {
                    ((Map<String, Object>) stack.peek()).put("android", "com.nd.hy.android.configs.ConfigsComponent");
                    stack.push(new LinkedHashMap<String, Object>());
                    ((Map<String, Object>) stack.get(stack.size() - 2)).put("component", stack.peek());
                    {
                        ((Map<String, Object>) stack.peek()).put("name", "elearning-configs");
                        ((Map<String, Object>) stack.peek()).put("namespace", "com.nd.sdp.component");
                    }
                    stack.pop();
                    ((Map<String, Object>) stack.peek()).put("ios", "ElearningConfigManager");
                }
                stack.pop();

                // Index 27 has the same namespace as index 26. The two entries are still separate
                // map objects, and nothing links them beyond the equal string.
                stack.push(new LinkedHashMap<String, Object>());
                ((ArrayList<Object>) stack.get(stack.size() - 2)).add(stack.peek());
                {
                    ((Map<String, Object>) stack.peek()).put("android", "com.nd.hy.android.elearning.mystudy.EleMyStudyComponent");
                    stack.push(new LinkedHashMap<String, Object>());
                    ((Map<String, Object>) stack.get(stack.size() - 2)).put("component", stack.peek());
                    {
                        ((Map<String, Object>) stack.peek()).put("name", "ele-my-study");
                        ((Map<String, Object>) stack.peek()).put("namespace", "com.nd.sdp.component");
                    }
                    stack.pop();
                    ((Map<String, Object>) stack.peek()).put("ios", "Elearn_my_studyComponent");
                }
                stack.pop();

                // Index 28. If this block's final pop were missing, the next block would push to
                // size 4 and find this entry map at size - 2. Its ArrayList cast would then throw
                // ClassCastException.
                stack.push(new LinkedHashMap<String, Object>());
                ((ArrayList<Object>) stack.get(stack.size() - 2)).add(stack.peek());
                {
                    ((Map<String, Object>) stack.peek()).put("android", "com.nd.hy.android.ele.exam.ExamComponent");
                    stack.push(new LinkedHashMap<String, Object>());
                    ((Map<String, Object>) stack.get(stack.size() - 2)).put("component", stack.peek());
                    {
                        ((Map<String, Object>) stack.peek()).put("name", "e-exam");
                        ((Map<String, Object>) stack.peek()).put("namespace", "com.nd.hy");
                    }
                    stack.pop();
                    ((Map<String, Object>) stack.peek()).put("ios", "elearn_examComponent");
                }
                stack.pop();

                // Index 29. If a block instead popped once too often, the list would be gone from
                // the stack. The next push would find the root map at size - 2, and the ArrayList
                // cast would fail the same way.
                stack.push(new LinkedHashMap<String, Object>());
                ((ArrayList<Object>) stack.get(stack.size() - 2)).add(stack.peek());
                {
                    ((Map<String, Object>) stack.peek()).put("android", "com.nd.ele.android.coin.certificate.main.CoinCertificateComponent");
                    stack.push(new LinkedHashMap<String, Object>());
                    ((Map<String, Object>) stack.get(stack.size() - 2)).put("component", stack.peek());
                    {
                        ((Map<String, Object>) stack.peek()).put("name", "elearning-coin-certificate");
                        ((Map<String, Object>) stack.peek()).put("namespace", "com.nd.sdp.component");
                    }
                    stack.pop();
                    ((Map<String, Object>) stack.peek()).put("ios", "elearn_couponComponent");
                }
                stack.pop();

                // Index 30 shares its namespace with index 35 but not with its neighbours. List
                // position is decided by block order, not by namespace.
                stack.push(new LinkedHashMap<String, Object>());
                ((ArrayList<Object>) stack.get(stack.size() - 2)).add(stack.peek());
                {
                    ((Map<String, Object>) stack.peek()).put("android", "com.nd.hy.android.e.train.certification.library.TrainCertificationComponent");
                    stack.push(new LinkedHashMap<String, Object>());
                    ((Map<String, Object>) stack.get(stack.size() - 2)).put("component", stack.peek());
                    {
                        ((Map<String, Object>) stack.peek()).put("name", "train");
                        ((Map<String, Object>) stack.peek()).put("namespace", "com.nd.elearning");
                    }
                    stack.pop();
                    ((Map<String, Object>) stack.peek()).put("ios", "elearn_traincertComponent");
                }
                stack.pop();

                // Index 31. ArrayList keeps insertion order, so iterating the finished native list
                // yields entries in exactly this top-to-bottom order.
                stack.push(new LinkedHashMap<String, Object>());
                ((ArrayList<Object>) stack.get(stack.size() - 2)).add(stack.peek());
                {
                    ((Map<String, Object>) stack.peek()).put("android", "com.nd.hy.android.course.CourseComponent");
                    stack.push(new LinkedHashMap<String, Object>());
                    ((Map<String, Object>) stack.get(stack.size() - 2)).put("component", stack.peek());
                    {
                        ((Map<String, Object>) stack.peek()).put("name", "elearning-course");
                        ((Map<String, Object>) stack.peek()).put("namespace", "com.nd.sdp.component");
                    }
                    stack.pop();
                    ((Map<String, Object>) stack.peek()).put("ios", "ElearnCourse2Component");
                }
                stack.pop();

                // Index 32 also has a five-part namespace. Like every namespace here, it is one
                // opaque string that this method never parses.
                stack.push(new LinkedHashMap<String, Object>());
                ((ArrayList<Object>) stack.get(stack.size() - 2)).add(stack.peek());
                {
                    ((Map<String, Object>) stack.peek()).put("android", "com.nd.hy.android.video.player.VideoPlayerComponent");
                    stack.push(new LinkedHashMap<String, Object>());
                    ((Map<String, Object>) stack.get(stack.size() - 2)).put("component", stack.peek());
                    {
                        ((Map<String, Object>) stack.peek()).put("name", "video");
                        ((Map<String, Object>) stack.peek()).put("namespace", "com.nd.hy.android.video");
                    }
                    stack.pop();
                    ((Map<String, Object>) stack.peek()).put("ios", "ElearnVideoComponent");
                }
                stack.pop();

                // Index 33. Every leaf value is a string, so the whole tree contains only
                // LinkedHashMap, ArrayList and String objects.
                stack.push(new LinkedHashMap<String, Object>());
                ((ArrayList<Object>) stack.get(stack.size() - 2)).add(stack.peek());
                {
                    ((Map<String, Object>) stack.peek()).put("android", "com.nd.sdp.android.module.mutual.MutualComponent");
                    stack.push(new LinkedHashMap<String, Object>());
                    ((Map<String, Object>) stack.get(stack.size() - 2)).put("component", stack.peek());
                    {
                        ((Map<String, Object>) stack.peek()).put("name", "elearning");
                        ((Map<String, Object>) stack.peek()).put("namespace", "com.nd.hy");
                    }
                    stack.pop();
                    ((Map<String, Object>) stack.peek()).put("ios", "ELMUCComplexTab");
                }
                stack.pop();

                // Index 34. The stack peaks at size 4 inside every block and never grows deeper,
                // however many entries are added.
                stack.push(new LinkedHashMap<String, Object>());
                ((ArrayList<Object>) stack.get(stack.size() - 2)).add(stack.peek());
                {
                    ((Map<String, Object>) stack.peek()).put("android", "com.nd.sdp.ele.act.EleActComponent");
                    stack.push(new LinkedHashMap<String, Object>());
                    ((Map<String, Object>) stack.get(stack.size() - 2)).put("component", stack.peek());
                    {
                        ((Map<String, Object>) stack.peek()).put("name", "elearning-act");
                        ((Map<String, Object>) stack.peek()).put("namespace", "com.nd.sdp.component");
                    }
                    stack.pop();
                    ((Map<String, Object>) stack.peek()).put("ios", "ElearnActComponent");
                }
                stack.pop();

                // Index 35, the second entry with the namespace first used at index 30.
                stack.push(new LinkedHashMap<String, Object>());
                ((ArrayList<Object>) stack.get(stack.size() - 2)).add(stack.peek());
                {
                    ((Map<String, Object>) stack.peek()).put("android", "com.nd.hy.android.e.exam.center.main.ExamCenterComponent");
                    stack.push(new LinkedHashMap<String, Object>());
                    ((Map<String, Object>) stack.get(stack.size() - 2)).put("component", stack.peek());
                    {
                        ((Map<String, Object>) stack.peek()).put("name", "exam-center");
                        ((Map<String, Object>) stack.peek()).put("namespace", "com.nd.elearning");
                    }
                    stack.pop();
                    ((Map<String, Object>) stack.peek()).put("ios", "elearn_assessmentComponent");
                }
                stack.pop();

                // Index 36. Each entry map is added to the list while still empty and filled
                // afterwards. A caller never sees that empty state, because the tree is returned
                // only after all blocks finish.
                stack.push(new LinkedHashMap<String, Object>());
                ((ArrayList<Object>) stack.get(stack.size() - 2)).add(stack.peek());
                {
                    ((Map<String, Object>) stack.peek()).put("android", "com.nd.sdp.android.module.fine.RecommendComponent");
                    stack.push(new LinkedHashMap<String, Object>());
                    ((Map<String, Object>) stack.get(stack.size() - 2)).put("component", stack.peek());
                    {
                        ((Map<String, Object>) stack.peek()).put("name", "ele-fine");
                        ((Map<String, Object>) stack.peek()).put("namespace", "com.nd.sdp.component.fine");
                    }
                    stack.pop();
                    ((Map<String, Object>) stack.peek()).put("ios", "ElearnFineRecommond2Component");
                }
                stack.pop();

                // Index 37. The iOS put is the last write to this entry before the block's final
                // pop. Any further key for this entry must be put before that pop, as index 25
                // does.
                stack.push(new LinkedHashMap<String, Object>());
                ((ArrayList<Object>) stack.get(stack.size() - 2)).add(stack.peek());
                {
                    ((Map<String, Object>) stack.peek()).put("android", "com.nd.hy.android.enroll.EnrollComponent");
                    stack.push(new LinkedHashMap<String, Object>());
                    ((Map<String, Object>) stack.get(stack.size() - 2)).put("component", stack.peek());
                    {
                        ((Map<String, Object>) stack.peek()).put("name", "elearn-enroll");
                        ((Map<String, Object>) stack.peek()).put("namespace", "com.nd.sdp.component");
                    }
                    stack.pop();
                    ((Map<String, Object>) stack.peek()).put("ios", "ElearnEnroll2Component");
                }
                stack.pop();

                // Index 38. Several consecutive entries here share one namespace value, but each
                // block repeats the literal rather than reading a shared constant. Changing that
                // namespace means editing every block that uses it.
                stack.push(new LinkedHashMap<String, Object>());
                ((ArrayList<Object>) stack.get(stack.size() - 2)).add(stack.peek());
                {
                    ((Map<String, Object>) stack.peek()).put("android", "com.nd.sdp.android.opencourses.OpenCoursesComponent");
                    stack.push(new LinkedHashMap<String, Object>());
                    ((Map<String, Object>) stack.get(stack.size() - 2)).put("component", stack.peek());
                    {
                        ((Map<String, Object>) stack.peek()).put("name", "open-courses");
                        ((Map<String, Object>) stack.peek()).put("namespace", "com.nd.sdp.component");
                    }
                    stack.pop();
                    ((Map<String, Object>) stack.peek()).put("ios", "ELearnOpenCourse2Component");
                }
                stack.pop();

                // Index 39. Values are written with plain put, never putIfAbsent or merge, so the
                // last write to a key in a block is what the caller sees.
                stack.push(new LinkedHashMap<String, Object>());
                ((ArrayList<Object>) stack.get(stack.size() - 2)).add(stack.peek());
                {
                    ((Map<String, Object>) stack.peek()).put("android", "com.nd.hy.android.elearning.compulsorynew.CompulsoryComponent");
                    stack.push(new LinkedHashMap<String, Object>());
                    ((Map<String, Object>) stack.get(stack.size() - 2)).put("component", stack.peek());
                    {
                        ((Map<String, Object>) stack.peek()).put("name", "ele-compulsory-learning-business");
                        ((Map<String, Object>) stack.peek()).put("namespace", "com.nd.sdp.component");
                    }
                    stack.pop();
                    ((Map<String, Object>) stack.peek()).put("ios", "ElearnN_forceComponment");
                }
                stack.pop();

                // Index 40. Nothing in this method checks that a value is non-empty or well
                // formed; strings go into the maps exactly as written.
                stack.push(new LinkedHashMap<String, Object>());
                ((ArrayList<Object>) stack.get(stack.size() - 2)).add(stack.peek());
                {
                    ((Map<String, Object>) stack.peek()).put("android", "com.nd.sdp.cs.CsComponent");
                    stack.push(new LinkedHashMap<String, Object>());
                    ((Map<String, Object>) stack.get(stack.size() - 2)).put("component", stack.peek());
                    {
                        ((Map<String, Object>) stack.peek()).put("name", "cscom");
                        ((Map<String, Object>) stack.peek()).put("namespace", "com.nd.sdp.library");
                    }
                    stack.pop();
                    ((Map<String, Object>) stack.peek()).put("ios", "CSComponent");
                }
                stack.pop();

                // Index 41. The key names android, component, ios, name and namespace are repeated
                // as literals in every block. A misspelt key in one block would silently create a
                // differently named key for that entry only.
                stack.push(new LinkedHashMap<String, Object>());
                ((ArrayList<Object>) stack.get(stack.size() - 2)).add(stack.peek());
                {
                    ((Map<String, Object>) stack.peek()).put("android", "com.nd.sdp.component.match.MatchComponent");
                    stack.push(new LinkedHashMap<String, Object>());
                    ((Map<String, Object>) stack.get(stack.size() - 2)).put("component", stack.peek());
                    {
                        ((Map<String, Object>) stack.peek()).put("name", "match");
                        ((Map<String, Object>) stack.peek()).put("namespace", "com.nd.sdp.component");
                    }
                    stack.pop();
                    ((Map<String, Object>) stack.peek()).put("ios", "MatchComponent");
                }
                stack.pop();

                // Index 42. Its Android value ends in the same simple class name as index 45's but
                // in a different package. As full strings they differ, so both entries coexist.
                stack.push(new LinkedHashMap<String, Object>());
                ((ArrayList<Object>) stack.get(stack.size() - 2)).add(stack.peek());
                {
                    ((Map<String, Object>) stack.peek()).put("android", "com.nd.sdp.android.ndvote.VoteComponent");
                    stack.push(new LinkedHashMap<String, Object>());
                    ((Map<String, Object>) stack.get(stack.size() - 2)).put("component", stack.peek());
                    {
                        ((Map<String, Object>) stack.peek()).put("name", "ndvote");
                        ((Map<String, Object>) stack.peek()).put("namespace", "com.nd.social.component");
                    }
                    stack.pop();
                    ((Map<String, Object>) stack.peek()).put("ios", "NDVoteComponent");
                }
                stack.pop();

                // Index 43. Stack elements are typed Object, so the casts restore access. A Map
                // parent receives put and a list parent receives add, matching the level being
                // attached to.
                stack.push(new LinkedHashMap<String, Object>());
                ((ArrayList<Object>) stack.get(stack.size() - 2)).add(stack.peek());
                {
                    ((Map<String, Object>) stack.peek()).put("android", "com.nd.android.playingreward.RewardComponent");
                    stack.push(new LinkedHashMap<String, Object>());
                    ((Map<String, Object>) stack.get(stack.size() - 2)).put("component", stack.peek());
                    {
                        ((Map<String, Object>) stack.peek()).put("name", "playingreward");
                        ((Map<String, Object>) stack.peek()).put("namespace", "com.nd.social");
                    }
                    stack.pop();
                    ((Map<String, Object>) stack.peek()).put("ios", "PlayingRewardComponent");
                }
                stack.pop();

                // Index 44 shares its namespace with index 42. As elsewhere, finding entries by
                // namespace needs a scan.
                stack.push(new LinkedHashMap<String, Object>());
                ((ArrayList<Object>) stack.get(stack.size() - 2)).add(stack.peek());
                {
                    ((Map<String, Object>) stack.peek()).put("android", "com.nd.social.crush.CrushComponent");
                    stack.push(new LinkedHashMap<String, Object>());
                    ((Map<String, Object>) stack.get(stack.size() - 2)).put("component", stack.peek());
                    {
                        ((Map<String, Object>) stack.peek()).put("name", "crush");
                        ((Map<String, Object>) stack.peek()).put("namespace", "com.nd.social.component");
                    }
                    stack.pop();
                    ((Map<String, Object>) stack.peek()).put("ios", "CrushComponent");
                }
                stack.pop();

                // Index 45. Its Android value shares its final simple name with index 42's. Any
                // lookup keyed by simple class name instead of the full string would treat the two
                // as equal.
                stack.push(new LinkedHashMap<String, Object>());
                ((ArrayList<Object>) stack.get(stack.size() - 2)).add(stack.peek());
                {
                    ((Map<String, Object>) stack.peek()).put("android", "com.nd.android.voteui.VoteComponent");
                    stack.push(new LinkedHashMap<String, Object>());
                    ((Map<String, Object>) stack.get(stack.size() - 2)).put("component", stack.peek());
                    {
                        ((Map<String, Object>) stack.peek()).put("name", "vote");
                        ((Map<String, Object>) stack.peek()).put("namespace", "com.nd.social");
                    }
                    stack.pop();
                    ((Map<String, Object>) stack.peek()).put("ios", "VoteComponent");
                }
                stack.pop();

                // Index 46, the last native entry. Its two pops leave the list on top, ready for
                // the pop that closes the list itself.
                stack.push(new LinkedHashMap<String, Object>());
                ((ArrayList<Object>) stack.get(stack.size() - 2)).add(stack.peek());
                {
                    ((Map<String, Object>) stack.peek()).put("android", "com.nd.sdp.uc.UcComponent");
                    stack.push(new LinkedHashMap<String, Object>());
                    ((Map<String, Object>) stack.get(stack.size() - 2)).put("component", stack.peek());
                    {
                        ((Map<String, Object>) stack.peek()).put("name", "uc_component");
                        ((Map<String, Object>) stack.peek()).put("namespace", "com.nd.sdp");
                    }
                    stack.pop();
                    ((Map<String, Object>) stack.peek()).put("ios", "UCComponent");
                }
                stack.pop();
            }
            // Popping the native list leaves only the root at size 1. The next push then sits
            // directly above the root, and get(size - 2) is get(0) again.
            stack.pop();

            // Second top-level list, stored under "online-h5". Put after "native", it comes second
            // in the root's iteration order; the attach step is the same trace as for "native",
            // with get(0) as the root.
            stack.push(new ArrayList<Object>());
            ((Map<String, Object>) stack.get(stack.size() - 2)).put("online-h5", stack.peek());
            {
                // The only online-h5 entry, index 0 of that list. It has no "android" or "ios"
                // keys, so its keys iterate as component, then host.
                stack.push(new LinkedHashMap<String, Object>());
                ((ArrayList<Object>) stack.get(stack.size() - 2)).add(stack.peek());
                {
                    // Component map pushed to size 4, as in the native entries. The entry map
                    // below it is still empty, which is why "component" is its first key.
                    stack.push(new LinkedHashMap<String, Object>());
                    ((Map<String, Object>) stack.get(stack.size() - 2)).put("component", stack.peek());
                    {
                        ((Map<String, Object>) stack.peek()).put("name", "group-space-biz");
                        ((Map<String, Object>) stack.peek()).put("namespace", "com.nd.sdp.component");
                    }
                    // After this pop the entry map is on top, so "host" lands beside "component".
                    // The host value, including its dollar-brace text, is stored verbatim; nothing
                    // in this method replaces it.
                    stack.pop();
                    ((Map<String, Object>) stack.peek()).put("host", "${groupSpaceHost}");
                }
                // Popping the entry leaves the online-h5 list on top at size 2, the same balanced
                // state each native block ends in.
                stack.pop();
            }
            // Popping the list leaves only the root at size 1. This is the state the return step
            // below relies on.
            stack.pop();
        }

        // Only the root remains, so peek returns it. The cast cannot fail, because index 0 was
        // created as a LinkedHashMap and never replaced. The stack is then discarded, so the tree
        // is reachable only through the returned map.
        return (Map<String, Object>) stack.peek();
    }
}
