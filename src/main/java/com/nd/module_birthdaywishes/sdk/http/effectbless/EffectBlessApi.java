/*
 * Static HTTP calls to the effect-bless service, whose base URL comes from EffectBlessUrlProvider.
 * They cover a paged list query, the creation of a payment order, and a helper that unwraps the
 * list's items. Each call builds its address in a StringBuffer and gets its client from
 * RestClientFactory, so every request carries the shared headers and timeout. Request failures
 * reach the caller as ResourceException.
 */
package com.nd.module_birthdaywishes.sdk.http.effectbless;

import android.text.TextUtils;

import com.nd.module_birthdaywishes.model.effect_bless.EffectBless;
import com.nd.module_birthdaywishes.model.effect_bless.EffectBlessList;
import com.nd.module_birthdaywishes.sdk.http.base.RestClientFactory;
import com.nd.module_birthdaywishes.sdk.util.AvatarSizeHolder;
import com.nd.module_bless_msg_plugin.sdk.msg.model.BlessInfo;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EffectBlessApi {

    public static EffectBlessList getEffectBlessList(String type, int page, int pageSize) throws ResourceException {
        StringBuffer sb = new StringBuffer(
                EffectBlessUrlProvider.getInstance().getServiceUrl());
        sb.append("/effectbless");
        // A negative page is sent as 0, and the size is clamped to the range 0..100, so a pageSize
        // of 250 becomes 100 and -5 becomes 0.
        sb.append("?page=").append(Math.max(page, 0));
        sb.append("&size=").append(Math.min(Math.max(pageSize, 0), 100));
        // type is appended without encoding, and only when it is non-empty.
        if (!TextUtils.isEmpty(type)) {
            sb.append("&type=").append(type);
        }
        ClientResource resource = RestClientFactory.create(sb);
        return resource.get(EffectBlessList.class);
    }

    public static String createPayOrder(String toBlessUserId, String effectId, BlessInfo blessInfo, String currency) throws ResourceException {
        String ret = null;
        // If any argument is missing, no request is sent and null is returned instead of throwing.
        if (!TextUtils.isEmpty(toBlessUserId) && blessInfo != null && !TextUtils.isEmpty(effectId) && !TextUtils.isEmpty(currency)) {
            StringBuffer sb = new StringBuffer(
                    EffectBlessUrlProvider.getInstance().getServiceUrl());
            // The ${effect_id} placeholder is filled in by the bindArgument call on the client
            // below.
            sb.append("/payment/${effect_id}/order");

            ClientResource resource = RestClientFactory.create(sb);
            resource.bindArgument("effect_id", effectId);

            Map field = new HashMap<>();
            field.put("currency", currency);
            field.put("client_ip", AvatarSizeHolder.getClientIp());
            field.put("pay_source", 2);
            field.put("bless_user_id", toBlessUserId);
            field.put("content", BlessInfo.parseToXml(blessInfo, false));
            resource.addField(field);

            // Returns the response body of the post as a String.
            ret = resource.post();
        }
        return ret;
    }

    public static List<EffectBless> getEffectBlessItems(String type, int page, int pageSize) throws ResourceException {
        EffectBlessList list = getEffectBlessList(type, page, pageSize);
        // A null list response gives null rather than an empty list.
        return list != null ? list.getItems() : null;
    }
}
