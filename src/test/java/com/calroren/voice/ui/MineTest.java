/*
 * Drives the "mine" screens through their UI under Robolectric and checks what lands in
 * DataManager. Each test sets its data, launches an activity, clicks views or dialog buttons by id
 * or by text, and waits for the list or dialog to catch up before asserting. Record tests cover
 * renaming and deleting a saved recording. The others cover the chosen delay shown on the Mine
 * tab, privacy consent and the FAQ list.
 */
package com.calroren.voice.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calroren.voice.AppTestBase;
import com.calroren.voice.DelayActivity;
import com.calroren.voice.MainActivity;
import com.calroren.voice.data.DataManager;
import com.calroren.voice.qa.FaqActivity;
import com.calroren.voice.ui.main.PrivacyPopupDialog;
import com.google.android.material.tabs.TabLayout;
import com.xuankong.voice.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MineTest extends AppTestBase {
    /**
     * Same singleton the activities write to, so a UI action can be checked straight against its
     * stored entity.
     */
    private final DataManager dataManager = DataManager.getInstance();

    @Test
    public void renameRefusesABlankTitleAndStoresANewOne() throws Exception {
        // A record is saved before the screen opens so that the list has a row at position 0 to
        // edit.
        dataManager.saveMyRecord("2026-12-13", "/records/a.wav", 1000);
        // The only record in the box, so its id is the one every later lookup uses.
        long id = dataManager.myRecordEntityBox.getAll().get(0).id;
        MyRecordActivity activity = launch(MyRecordActivity.class, null);
        RecyclerView list = activity.findViewById(R.id.my_record_list);
        // The view holder only exists once the RecyclerView has laid out, hence the wait before
        // touching it.
        assertTrue(await(() -> list.findViewHolderForAdapterPosition(0) != null));
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.my_record_item_edit).performClick();
        assertTrue(await(() -> ShadowDialog.getLatestDialog() != null));
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText title = findEditText(dialog);

        // Whitespace alone counts as blank: the toast appears, the dialog stays open and the
        // stored name is left as it was.
        title.setText("   ");
        clickText(dialog.getWindow().getDecorView(), "确定");
        assertEquals("请输入录音标题", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertEquals("2026-12-13", dataManager.myRecordEntityBox.get(id).name);

        title.setText("开黑喊话");
        clickText(dialog.getWindow().getDecorView(), "确定");
        assertEquals("开黑喊话", dataManager.myRecordEntityBox.get(id).name);
        // The stored name changes at once, but the row's title only shows it after the adapter
        // rebinds, so this part is awaited.
        assertTrue(await(() -> list.findViewHolderForAdapterPosition(0) != null
                && "开黑喊话".equals(((TextView) list.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.my_record_item_title)).getText().toString())));
    }

    @Test
    public void deleteRemovesTheRecordOnlyAfterItIsConfirmed() throws Exception {
        dataManager.saveMyRecord("2026-12-13", "/records/a.wav", 1000);
        MyRecordActivity activity = launch(MyRecordActivity.class, null);
        RecyclerView list = activity.findViewById(R.id.my_record_list);
        assertTrue(await(() -> list.findViewHolderForAdapterPosition(0) != null));
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.my_record_item_remove).performClick();
        assertTrue(await(() -> ShadowDialog.getLatestDialog() != null));
        // Opening the confirm dialog alone must not remove anything; the count is still 1 until
        // "删除" is pressed.
        assertEquals(1, dataManager.myRecordEntityBox.count());
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除");
        assertEquals(0, dataManager.myRecordEntityBox.count());
        // The adapter is emptied as well as the box, so the list never shows a deleted row.
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void theChosenDelayIsStoredAndShownOnTheMineTab() throws Exception {
        DelayActivity delayActivity = launch(DelayActivity.class, null);
        // Tapping the row at position 2 stores a delay of 2 seconds.
        tap(delayActivity.findViewById(R.id.delay_list), 2);
        assertEquals(2, dataManager.getConfigDelaySecond());

        // A fresh MainActivity reads the stored delay; tab 2 is the Mine tab, whose second line
        // shows it.
        MainActivity activity = launch(MainActivity.class, null);
        ((TabLayout) activity.findViewById(R.id.main_tabs)).getTabAt(2).select();
        assertEquals("延迟2秒", ((TextView) activity.findViewById(R.id.mine_list_textview2)).getText().toString());
    }

    @Test
    public void agreeingToThePrivacyPolicyStoresTheConsent() throws Exception {
        MainActivity activity = launch(MainActivity.class, null);
        ((TabLayout) activity.findViewById(R.id.main_tabs)).getTabAt(2).select();
        // This row opens the privacy dialog, and consent stays false until its agree button is
        // pressed.
        activity.findViewById(R.id.re4).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof PrivacyPopupDialog);
        assertFalse(dataManager.isPrivacyPopupDialogAllowed());
        ShadowDialog.getLatestDialog().findViewById(R.id.privacy_agree).performClick();
        assertTrue(dataManager.isPrivacyPopupDialogAllowed());
        // Agreeing both stores the consent and closes the dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void faqListsTheQuestionsAndATapExpandsAnAnswer() throws Exception {
        FaqActivity activity = launch(FaqActivity.class, null);
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        // Nine questions are listed; the row is checked only after its holder exists.
        assertEquals(9, list.getAdapter().getItemCount());
        assertTrue(await(() -> list.findViewHolderForAdapterPosition(0) != null));
        android.view.View item = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("如何使用变声器?", ((TextView) item.findViewById(R.id.title_tv)).getText().toString());
        assertFalse(item.findViewById(R.id.status_iv).isSelected());
        // the answer is longer than its collapsed lines, so its expand button shows
        assertEquals(android.view.View.VISIBLE, item.findViewById(R.id.expand_collapse).getVisibility());
        // A tap marks the status icon as selected and expands the answer, which then gets a height
        // above zero.
        item.performClick();
        assertTrue(item.findViewById(R.id.status_iv).isSelected());
        assertTrue(await(() -> item.findViewById(R.id.expandable_text).getHeight() > 0));
    }

    /**
     * Searches the dialog's view tree breadth first from the decor view and returns the first
     * EditText it meets, so a dialog with one text field always yields that field.
     */
    private static EditText findEditText(Dialog dialog) {
        java.util.ArrayDeque<android.view.View> views = new java.util.ArrayDeque<>();
        views.add(dialog.getWindow().getDecorView());
        while (!views.isEmpty()) {
            android.view.View view = views.poll();
            if (view instanceof EditText) {
                return (EditText) view;
            }
            if (view instanceof android.view.ViewGroup) {
                for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                    views.add(((android.view.ViewGroup) view).getChildAt(i));
                }
            }
        }
        // Reached only after every view has been visited without finding a text field.
        throw new AssertionError("no text field in the dialog");
    }
}
