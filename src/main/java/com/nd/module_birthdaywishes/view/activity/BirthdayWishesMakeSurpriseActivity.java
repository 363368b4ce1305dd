package com.nd.module_birthdaywishes.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.nd.app.factory.yougaozhuan.R;
import com.nd.module_birthdaywishes.model.surprise.BirthdayWishesSurprise;
import com.nd.module_birthdaywishes.model.surprise.BirthdayWishesSurpriseType;
import com.nd.module_birthdaywishes.model.surprise.content.BirthdayWishesFile;
import com.nd.module_birthdaywishes.model.surprise.content.BirthdayWishesSurpriseContent;
import com.nd.module_birthdaywishes.sdk.http.BirthdayWishesApi;
import com.nd.module_birthdaywishes.sdk.http.token.GetTokenImpl;
import com.nd.module_birthdaywishes.sdk.http.token.TokenManager;
import com.nd.module_birthdaywishes.sdk.util.ErrorMessageUtil;
import com.nd.module_birthdaywishes.sdk.util.RxUtils;
import com.nd.module_birthdaywishes.view.utils.ToastUtil;
import com.nd.smartcan.content.upload.ContentUploader;

import java.io.IOException;
import java.util.Calendar;

import rx.Observable;
import rx.Subscription;

/**
 * Base of the screens that make a photo, video or voice surprise for a birthday user: its files go
 * to the content service (into the component's directory, with an upload token from the birthday
 * service), then the surprise is created with the blessing written on the screen. The screen closes
 * with RESULT_OK once the surprise is sent, and stays open to try again when it fails.
 */
public abstract class BirthdayWishesMakeSurpriseActivity extends BaseBirthdayWishesActivity {
    public static final String EXTRA_BIRTH_USER_ID = "birth_user_id";
    public static final String EXTRA_YEAR = "year";
    public static final String EXTRA_BLESS_DAY = "bless_day";

    private EditText mEtText;
    private Button mBtnSend;
    private Subscription mSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.birthdaywishes_activity_make_surprise);
        initToolbar(BirthdayWishesPlaySurpriseActivity.getTypeName(getType()));
        mEtText = (EditText) findViewById(R.id.et_surprise_text);
        mBtnSend = (Button) findViewById(R.id.btn_send);
        mBtnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
    }

    protected abstract BirthdayWishesSurpriseType getType();

    /**
     * Whether the screen has what the surprise needs; tells the user when not.
     */
    protected abstract boolean isReady();

    /**
     * Uploads the screen's files and puts them into the content. Runs off the main thread.
     */
    protected abstract void addFiles(BirthdayWishesSurpriseContent content) throws IOException;

    private void send() {
        if (!isReady()) {
            return;
        }
        mBtnSend.setEnabled(false);
        mBtnSend.setText(R.string.birthdaywishes_surprise_sending);
        final String text = mEtText.getText().toString().trim();
        final String birthUserId = getIntent().getStringExtra(EXTRA_BIRTH_USER_ID);
        final int year = getIntent().getIntExtra(EXTRA_YEAR, Calendar.getInstance().get(Calendar.YEAR));
        final String blessDay = getIntent().getStringExtra(EXTRA_BLESS_DAY);
        mSubscription = Observable.fromCallable(() -> {
            BirthdayWishesSurpriseContent content = new BirthdayWishesSurpriseContent();
            content.setText(TextUtils.isEmpty(text) ? null : text);
            addFiles(content);
            BirthdayWishesSurprise surprise = new BirthdayWishesSurprise();
            surprise.setType(getType());
            surprise.setContent(content);
            surprise.setBirth_user_id(birthUserId);
            surprise.setYear(year);
            if (!TextUtils.isEmpty(blessDay)) {
                surprise.setBirthday(blessDay);
            }
            return BirthdayWishesApi.createSurprise(surprise);
        }).compose(RxUtils.<BirthdayWishesSurprise>applyIoToMainSchedulers())
                .subscribe(created -> {
                    ToastUtil.show(this, R.string.birthdaywishes_surprise_send_success);
                    setResult(RESULT_OK);
                    finish();
                }, e -> {
                    mBtnSend.setEnabled(true);
                    mBtnSend.setText(R.string.birthdaywishes_surprise_send);
                    ToastUtil.show(this, e instanceof IOException ? getString(R.string.birthdaywishes_surprise_send_fail)
                            : ErrorMessageUtil.getErrorMessage(this, e, R.string.birthdaywishes_surprise_send_fail));
                });
    }

    /**
     * Puts a file into the component's directory of the content service; answers it with the
     * size given.
     */
    protected static BirthdayWishesFile upload(String path, int width, int height) throws IOException {
        String directory = TokenManager.getInstance().getCsPath();
        if (TextUtils.isEmpty(directory)) {
            throw new IOException("no content-service directory");
        }
        return new BirthdayWishesFile(ContentUploader.upload(path, directory,
                new GetTokenImpl(GetTokenImpl.GetTokenType.TYPE_UPLOAD)), width, height);
    }

    @Override
    protected void onDestroy() {
        RxUtils.unsubscribeQuietly(mSubscription);
        super.onDestroy();
    }
}
