/*
 * Loads the crush rule through the shared CrushModel and hands it to a CrushRuleView as HTML.
 * loadRule shows the loading dialog and the callback hides it. On success the callback passes the
 * content on after formatImages moves each img data-src value into src; on failure it shows an
 * error toast.
 */
package com.nd.social.crush.module.rule;

import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.social.crush.CrushErrorMessages;
import com.nd.social.crush.base.BasePresenter;
import com.nd.social.crush.model.CrushCallback;
import com.nd.social.crush.model.CrushModel;
import com.nd.social.crush.sdk.bean.CrushRule;
import com.nd.social.crush.util.ImageUrlUtils;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class CrushRulePresenter extends BasePresenter {
    private static final String TAG = "CrushRulePresenter";

    private CrushRuleView view;
    private CrushModel model;

    CrushRulePresenter(CrushRuleView view) {
        this.view = view;
        model = CrushModel.getInstance();
        // Never runs; only keeps a reference to Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Does nothing without a view, so no request is sent.
     */
    void loadRule() {
        if (view != null) {
            view.showLoading();
            model.getCrushRule(new CrushCallback<CrushRule>() {
                {
                    // Never runs; only keeps a reference to Hack.
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onResult(boolean isSuccess, CrushRule data, Exception e) {
                    if (view != null) {
                        // Hidden before the branch so the dialog closes on success and failure
                        // alike.
                        view.hideLoading();
                        if (isSuccess) {
                            // Empty or null content shows nothing and raises no toast.
                            if (!TextUtils.isEmpty(data.getContent())) {
                                view.showRule(formatImages(data.getContent()));
                            }
                        } else {
                            view.showToast(CrushErrorMessages.getErrorMessage(e));
                        }
                    }
                }
            });
        }
    }

    /**
     * Example: <img data-src="a.png"> becomes <img src="U">, where U is
     * ImageUrlUtils.getImageUrl("a.png"); images with no data-src are left as they are.
     */
    private String formatImages(String content) {
        try {
            Document doc = Jsoup.parse(content);
            Elements images = doc.select("img[data-src]");
            for (Element element : images) {
                String url = element.attr("data-src");
                url = ImageUrlUtils.getImageUrl(url);
                element.attr("src", url);
                element.removeAttr("data-src");
            }
            // Jsoup returns a whole document, so a fragment comes back wrapped in html, head and
            // body tags.
            content = doc.toString();
        } catch (Exception e) {
            // On any parse or rewrite error the original content is returned unchanged, since
            // content is only reassigned after the loop ends.
            Log.e(TAG, e.getMessage(), e);
        }
        return content;
    }
}
