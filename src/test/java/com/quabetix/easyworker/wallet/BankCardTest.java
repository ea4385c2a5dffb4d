/*
 * Covers the bank card screens: listing cards, adding one, the three-card limit and deleting
 * behind the pay password. With no pay password set, tapping add first routes through the
 * set-password screen, and its result leads on to the add screen. Deleting a card opens the verify
 * screen, and only its forwarded result triggers the server delete. The card helper builds
 * server-side card maps with card_id, bank_name and user_name.
 */
package com.quabetix.easyworker.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.quabetix.easyworker.R;
import com.quabetix.easyworker.activity.bank_card.AddBankCardActivity;
import com.quabetix.easyworker.activity.bank_card.MyBankCardActivity;
import com.quabetix.easyworker.activity.pay.SetPayPwdActivity;
import com.quabetix.easyworker.activity.pay.VerifyPayPwdActivity;
import com.quabetix.easyworker.server.User;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/** Jobs 43 and 44: seeing, adding (up to three) and deleting bank cards, behind the pay password. */
public class BankCardTest extends WalletTestBase {

    private static Map<String, Object> card(String number, String bank) {
        Map<String, Object> card = new HashMap<>();
        card.put("card_id", number);
        card.put("bank_name", bank);
        card.put("user_name", "李四");
        return card;
    }

    @Test
    public void firstCardAfterSettingThePayPassword() {
        User u = login("13800000301", User.PERSON);
        MyBankCardActivity cards = open(MyBankCardActivity.class, new Intent());
        settle();
        click(cards, R.id.btn_add);
        // No pay password exists yet, so tapping add must start the set-password screen.
        Intent setIntent = started(cards, SetPayPwdActivity.class);
        SetPayPwdActivity set = open(SetPayPwdActivity.class, setIntent);
        type(set, R.id.gpv_pay_pwd, "246810");
        type(set, R.id.gpv_sure_pwd, "246810");
        click(set, R.id.btn_save);
        waitFor(set::isFinishing);
        assertEquals("246810", u.wallet.payPassword);
        // Returning the set screen's result makes the list screen go on to the add-card screen.
        shadowOf(cards).receiveResult(setIntent, Activity.RESULT_OK, shadowOf(set).getResultIntent());

        AddBankCardActivity add = follow(cards, AddBankCardActivity.class);
        type(add, R.id.edit_card, "6225881234567890");
        // Typing the number makes the screen show the detected bank with the last four digits.
        waitFor(() -> shows(add, "招商银行尾号7890"));
        type(add, R.id.edit_people_name, "李四");
        click(add, R.id.btn_next);
        waitForToast("添加银行卡成功");
        assertEquals(1, u.wallet.cards.size());
        assertEquals("6225881234567890", u.wallet.cards.get(0).get("card_id"));
        assertEquals("招商银行尾号7890", u.wallet.cards.get(0).get("bank_name"));

        MyBankCardActivity again = open(MyBankCardActivity.class, new Intent());
        waitFor(() -> shows(again, "招商银行尾号7890"));
    }

    @Test
    public void deletingTheFirstDigitsOfTheCardNumberRegroupsTheRest() {
        login("13800000320", User.PERSON);
        AddBankCardActivity add = open(AddBankCardActivity.class, new Intent());
        type(add, R.id.edit_card, "6225881234567890");
        EditText card = add.findViewById(R.id.edit_card);
        // Deleting the first two digits leaves 25881234567890, regrouped in fours as "2588 1234
        // 5678 90", and the cursor stays at 0 where the deletion happened.
        card.getText().delete(0, 2);
        assertEquals("2588 1234 5678 90", card.getText().toString());
        assertEquals(0, card.getSelectionStart());
    }

    @Test
    public void threeCardsAtMostAndDeleteAfterThePayPassword() {
        User u = login("13800000302", User.PERSON);
        u.wallet.payPassword = "135790";
        u.wallet.cards.add(card("6222021234567890123", "中国工商银行尾号0123"));
        u.wallet.cards.add(card("6228481234567890", "中国农业银行尾号7890"));
        u.wallet.cards.add(card("6217001234567890", "中国建设银行尾号7890"));
        MyBankCardActivity cards = open(MyBankCardActivity.class, new Intent());
        waitFor(() -> shows(cards, "中国建设银行尾号7890"));
        settle();
        click(cards, R.id.btn_add);
        // Three seeded cards reach the limit: a toast appears and no screen is started.
        waitForToast("最多只能添加三张银行卡");
        assertEquals(null, shadowOf(cards).getNextStartedActivity());

        ListView list = cards.findViewById(R.id.list_bank_card);
        // Child 1 is the second visible row, the second seeded card; settle above lets the list
        // lay out its rows first.
        list.getChildAt(1).findViewById(R.id.img_delete).performClick();
        Intent verifyIntent = started(cards, VerifyPayPwdActivity.class);
        VerifyPayPwdActivity verify = open(VerifyPayPwdActivity.class, verifyIntent);
        TextView password = verify.findViewById(R.id.gpv_pay_pwd);
        // Filling all six digits triggers the check without a button; a wrong password shows a
        // toast and keeps the screen open.
        password.setText("000000");
        waitForToast("支付密码错误");
        assertFalse(verify.isFinishing());
        password.setText("135790");
        waitFor(verify::isFinishing);
        // Forwarding the verify screen's result code is what triggers the delete on the list
        // screen.
        shadowOf(cards).receiveResult(verifyIntent, shadowOf(verify).getResultCode(), null);
        waitForToast("删除成功");
        assertEquals(2, u.wallet.cards.size());
        // Only the card in the tapped row is gone; the other two remain.
        assertTrue(u.wallet.cards.stream().noneMatch(c -> c.get("card_id").equals("6228481234567890")));
        assertFalse(shows(cards, "中国农业银行尾号7890"));
    }
}
