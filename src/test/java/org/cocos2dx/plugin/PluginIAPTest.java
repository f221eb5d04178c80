/*
 * Checks how PluginIAP turns a product map into a QuickSDK order: the field mapping, the price
 * conversion, and that a non-numeric price throws before any order reaches Payment. setUp first
 * runs a PluginUser through onCreate, because the pay result comes back through the SDK's pay
 * notifier and is logged under the PluginUser tag.
 */
package org.cocos2dx.plugin;

import static org.junit.Assert.*;

import android.app.Activity;

import com.quicksdk.Payment;
import com.quicksdk.entity.OrderInfo;

import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PluginIAPTest {

	private PluginIAP iap;
	private HashMap<String, String> product = new HashMap<String, String>();

	@Before
	public void setUp() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		PluginUser user = new PluginUser(activity);
		user.init(new HashMap<String, String>());
		user.onCreate(null);
		iap = new PluginIAP(activity);
		// Payment is a shared singleton, so the order from an earlier test is cleared; the null
		// check below depends on this.
		Payment.getInstance().orderInfo = null;
		product.put("order", "o-1");
		product.put("name", "Gems");
		product.put("productId", "p-1");
		product.put("serverId", "s1");
		product.put("playerId", "r1");
	}

	@Test
	public void payHandsOrderToPaymentAndIsAnsweredUnpaid() {
		product.put("price", "650");
		iap.pay(product);
		OrderInfo order = Payment.getInstance().orderInfo;
		// Price 650 gives amount 6 and count 1. order, name and productId map to cpOrderID,
		// goodsName and goodsID, and extrasParams comes out empty.
		assertEquals(6, order.amount);
		assertEquals(1, order.count);
		assertEquals("o-1", order.cpOrderID);
		assertEquals("Gems", order.goodsName);
		assertEquals("p-1", order.goodsID);
		assertEquals("", order.extrasParams);
		assertEquals("r1", Payment.getInstance().gameRoleInfo.gameRoleID);
		// Payment answers every order as failed with the message unpaid.
		assertTrue(ShadowLog.getLogsForTag("PluginUser").stream().anyMatch(l -> l.msg.equals(" pay onFailed = unpaid")));
	}

	@Test
	public void nonNumericPriceThrowsBeforeAnyOrder() {
		product.put("price", "6.5yuan");
		try {
			iap.pay(product);
			fail();
		} catch (NumberFormatException expected) {
		}
		// The NumberFormatException from the price escapes pay with no order recorded, so parsing
		// runs before the SDK call.
		assertNull(Payment.getInstance().orderInfo);
	}
}
