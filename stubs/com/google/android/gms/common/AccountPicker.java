// Stand-in for Google Play services' AccountPicker: the account chooser offers one fixed test
// account, test.user@gmail.com.
//
// The intent it returns has the action com.google.android.gms.common.account.CHOOSE_ACCOUNT and
// names the offered account under AccountManager.KEY_ACCOUNT_NAME. Nothing on the device handles
// it; under Robolectric startActivityForResult just records it, and a test picks the account by
// answering it:
//   Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
//   shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
//           new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME,
//                   picker.getStringExtra(AccountManager.KEY_ACCOUNT_NAME)));
package com.google.android.gms.common;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

public final class AccountPicker {

    private static final String TEST_ACCOUNT = "test.user@gmail.com";

    private AccountPicker() {
    }

    public static Intent newChooseAccountIntent(Account selectedAccount, ArrayList<Account> allowableAccounts,
            String[] allowableAccountTypes, boolean alwaysPromptForAccount, String descriptionOverrideText,
            String addAccountAuthTokenType, String[] addAccountRequiredFeatures, Bundle addAccountOptions) {
        Intent intent = new Intent("com.google.android.gms.common.account.CHOOSE_ACCOUNT");
        intent.putExtra(AccountManager.KEY_ACCOUNT_NAME, TEST_ACCOUNT);
        intent.putExtra(AccountManager.KEY_ACCOUNT_TYPE, "com.google");
        return intent;
    }
}
