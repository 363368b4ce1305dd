/*
 * Shows the unlock kinds as radio buttons with an amount field, preselected from the extras. On
 * confirm it checks the amount and answers the choice.
 */
package com.nd.android.weiboui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.nd.android.weiboui.bean.SecretUnlockInfo;
import com.nd.android.weiboui.utils.common.ToastUtils;
import com.nd.app.factory.yougaozhuan.R;

/**
 * Chooses how readers unlock a post's hidden content: by a reward of emoney or flowers (type 0,
 * sub type 0 or 1, with the amount) or by following the author (type 1). Opens on the current
 * choice and answers the same extras.
 */
public class MicroblogSecretChooseActivity extends WeiboBaseActivity {
    private RadioGroup typeGroup;
    private EditText amountText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weibo_activity_secret_choose);
        typeGroup = (RadioGroup) findViewById(R.id.rg_secret_type);
        amountText = (EditText) findViewById(R.id.et_secret_unlock_num);
        Intent intent = getIntent();
        int type = intent.getIntExtra("secret_type", -1);
        int subType = intent.getIntExtra("secret_type_sub", 0);
        SecretUnlockInfo unlockInfo = (SecretUnlockInfo) intent.getSerializableExtra("secret_unlock_num");
        // Type 1 selects follow; any other type, including a missing one read as -1, selects
        // flowers when the sub type is 1 and emoney otherwise.
        typeGroup.check(type == 1 ? R.id.rb_secret_follow : subType == 1 ? R.id.rb_secret_flower : R.id.rb_secret_emoney);
        // The amount is filled in only for a reward choice that came with one.
        if (unlockInfo != null && type == 0) {
            amountText.setText(String.valueOf(unlockInfo.getUnlockNum()));
        }
        typeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Following needs no amount, so the field hides whenever follow is checked; the
                // start state set just below matches this, since follow is preselected only for
                // type 1.
                amountText.setVisibility(checkedId == R.id.rb_secret_follow ? View.GONE : View.VISIBLE);
            }
        });
        amountText.setVisibility(type == 1 ? View.GONE : View.VISIBLE);
        findViewById(R.id.btn_secret_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
    }

    private void confirm() {
        boolean follow = typeGroup.getCheckedRadioButtonId() == R.id.rb_secret_follow;
        int amount = 0;
        if (!follow) {
            String text = amountText.getText().toString().trim();
            // The text must be digits only, non-empty (isDigitsOnly accepts an empty text) and at
            // most 8 digits, so the parse cannot overflow an int: "0050" gives 50, while
            // "123456789" gives 0 and is refused.
            amount = TextUtils.isDigitsOnly(text) && !text.isEmpty() && text.length() < 9 ? Integer.parseInt(text) : 0;
            if (amount <= 0) {
                ToastUtils.showShort(this, R.string.weibo_secret_unlock_num_required);
                return;
            }
        }
        // The sub type is 1 only for flowers, so follow answers sub type 0 with an amount of 0.
        Intent data = new Intent()
                .putExtra("secret_type", follow ? 1 : 0)
                .putExtra("secret_type_sub", typeGroup.getCheckedRadioButtonId() == R.id.rb_secret_flower ? 1 : 0)
                .putExtra("secret_unlock_num", new SecretUnlockInfo(amount));
        setResult(RESULT_OK, data);
        finish();
    }
}
