package com.nd.module_birthdaywishes.view.activity;


/**
 * 我的生日惊喜：惊喜统计和发送者。
 * <p>Entry point only (its start method and extras, as its callers use them); the screen itself
 * comes with the birthday wishes part 2.</p>
 */
public class BirthdayWishesSurprisesMainActivity extends BaseBirthdayWishesActivity {
}
