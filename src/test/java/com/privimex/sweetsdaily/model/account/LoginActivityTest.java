/*
 * Robolectric test for LoginActivity's two options: the WeChat option starts nothing, while the
 * mobile option starts LoginMobileActivity and leaves the login screen open.
 */
package com.privimex.sweetsdaily.model.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.privimex.sweetsdaily.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void mobileOptionOpensSmsLoginAndWechatOptionDoesNothing() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();

        activity.findViewById(R.id.tv_login_wechat).performClick();
        // getNextStartedActivity gives null here, since the tap started no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.findViewById(R.id.tv_login_mobile).performClick();
        assertEquals(LoginMobileActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The login screen stays open beneath the SMS screen.
        assertFalse(activity.isFinishing());
    }
}
