/*
 * Exercises DataManager's stores directly, without activities or AppTestBase's servers. It covers
 * liking and unliking a package, saving a record, the rated flag, and the current user with its
 * VIP expiry.
 */
package com.calroren.voice.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DataManagerTest {
    /**
     * DataManager is the process-wide instance, so each test here works on the same object.
     */
    private final DataManager dataManager = DataManager.getInstance();

    @Test
    public void storesAndReadsBackALikedPackageAndARecord() {
        PackageEntity packageEntity = new PackageEntity();
        packageEntity.id = 7;
        packageEntity.title = "吃鸡开黑语音";
        packageEntity.voiceCount = 3;
        // The liked entry is stored under the package id, so get(7) returns it with its title.
        dataManager.likePackage(packageEntity);
        assertTrue(dataManager.isPackageLiked(7));
        assertEquals("吃鸡开黑语音", dataManager.packageLikeEntityBox.get(7).title);
        dataManager.unLikePackage(7);
        assertFalse(dataManager.isPackageLiked(7));

        dataManager.saveMyRecord("2026-12-13", "/records/a.wav", 1500);
        // get(0) takes this record to be the first in the box.
        MyRecordEntity record = dataManager.myRecordEntityBox.getAll().get(0);
        assertEquals("/records/a.wav", record.localPath);
        assertEquals(1500, record.soundLength);

        // rating before any config row is stored
        dataManager.setRatedUs();
        assertTrue(dataManager.isRatedUs());
    }

    @Test
    public void keepsTheCurrentUserAtIdOneAndReadsItsVip() {
        // An expiry one minute ahead makes the user VIP. Moving it one millisecond into the past
        // ends that, so isCurrentVIP depends on the current time.
        dataManager.saveCurrentUser(5, "小声", "token-5", "image/a.png", System.currentTimeMillis() + 60_000, "SN5");
        assertTrue(dataManager.isLogin());
        assertEquals("token-5", dataManager.getCurrentToken());
        assertEquals("小声", dataManager.getCurrentUser().nickname);
        assertTrue(dataManager.isCurrentVIP());
        dataManager.updateCurrentVipExpiredAt(System.currentTimeMillis() - 1);
        assertFalse(dataManager.isCurrentVIP());
        // After removeCurrentUser no user is stored, so isLogin turns false.
        dataManager.removeCurrentUser();
        assertFalse(dataManager.isLogin());
    }
}
