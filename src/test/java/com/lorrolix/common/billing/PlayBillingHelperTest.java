/*
 * Drives PlayBillingHelper through InAppBillingService: payWith(key) makes store purchases signed
 * with that private key, and payWith(null) leaves them unpaid. setUp() installs the helper as
 * LorroLix.ads and runs the main looper so setup completes; purchase() requests koc_coins1;
 * storeAnswers() takes the store screen the purchase started and feeds its result back through
 * handleEvent. The tests check an unpaid purchase, a signed one that verifies, is consumed and can
 * be bought again, and one signed with a key that does not match.
 */
package com.lorrolix.common.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.util.Base64;

import com.android.vending.billing.InAppBillingService;
import com.lorrolix.common.CallbackData;
import com.lorrolix.common.LorroLix;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PlayBillingHelperTest {

	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private final CallbackData[] result = new CallbackData[1];

	@After
	public void unpaid() {
		// Clearing the payment key after each test keeps a signing key from reaching the next
		// test.
		InAppBillingService.payWith(null);
	}

	private PlayBillingHelper setUp(String publicKey) {
		LorroLix.ads = new PlayBillingHelper(activity, publicKey, Arrays.asList("koc_coins1", "koc_coins2"));
		shadowOf(Looper.getMainLooper()).idle();
		return (PlayBillingHelper) LorroLix.ads;
	}

	private void purchase() {
		LorroLix.ads.purchase("koc_coins1", data -> result[0] = data);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The store's purchase screen hands its answer back, as onActivityResult does. */
	private void storeAnswers() {
		// A paid purchase starts the store screen for a result, and its request code must be
		// handed back for handleEvent to accept it.
		IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertNotNull(started);
		assertTrue(LorroLix.ads.handleEvent(started.requestCode, Activity.RESULT_OK, started.intent));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void setsUpAndAPurchaseComesBackUnpaid() {
		// With an empty public key, setup still succeeds and no product details are returned.
		PlayBillingHelper billing = setUp("");
		assertTrue(billing.setupFinished && billing.setupSuccessful);
		assertTrue(LorroLix.ads.getProductDetails("koc_coins1").isEmpty());

		purchase();

		assertFalse(result[0].success);
		// An unpaid purchase fails at once without starting any store screen, and handleEvent then
		// rejects an unrelated request.
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
		assertFalse(LorroLix.ads.handleEvent(1, Activity.RESULT_OK, null));
	}

	@Test
	public void paidPurchaseIsConsumedAndReported() throws Exception {
		KeyPair keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
		InAppBillingService.payWith(keys.getPrivate());
		// The public key is passed as the Base64 text of its standard encoded form, without line
		// breaks, which matches the private key given to payWith.
		setUp(Base64.encodeToString(keys.getPublic().getEncoded(), Base64.NO_WRAP));

		purchase();
		// No result arrives until the store screen answers, so the callback is still unset here.
		assertNull(result[0]);
		storeAnswers();

		assertTrue(result[0].success);
		assertEquals("Success!", result[0].message);
		// consumed, so it can be bought again
		result[0] = null;
		purchase();
		storeAnswers();
		assertTrue(result[0].success);
	}

	@Test
	public void purchaseSignedWithAnotherKeyFails() throws Exception {
		// The purchase is signed with a fresh key while the helper is given an empty public key,
		// so signature verification has to fail.
		InAppBillingService.payWith(KeyPairGenerator.getInstance("RSA").generateKeyPair().getPrivate());
		setUp("");

		purchase();
		storeAnswers();

		assertFalse(result[0].success);
		assertTrue(result[0].message, result[0].message.contains("verification failed"));
	}
}
