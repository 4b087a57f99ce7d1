/*
 * Stands for the Play Store's billing service: the service of the com.android.vending package
 * that Play Billing binds with the action com.android.vending.billing.InAppBillingService.BIND,
 * which a device has and Robolectric lacks. It answers the transactions of the service's interface
 * (com.android.vending.billing.IInAppBillingService) that Play Billing 7.1.1 sends for the app's
 * calls: billing-supported checks while connecting, product details, owned purchases, buy intents
 * and acknowledgements. Product details are built for the ids and the product type asked, from
 * the store listing in listing.txt beside this file (a price, a currency and, for a subscription,
 * a billing period per product id).
 *
 * It answers unpaid: nothing is owned, and the purchase sheet a buy intent opens ends as cancelled
 * by the user. Only a test may make its buyer pay, by overriding pays(). Nothing in the app knows
 * it: the host's test set-up (src/test/java/ixvelio/app/remove/PlayStoreHost.kt) registers it with
 * Robolectric's package manager under the Play Store's package and plays the purchase sheet.
 */
package playstore;

import android.app.Instrumentation;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlayBillingService extends Binder {

    /** The interface Play Billing asks the bound service for. */
    public static final String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";

    /** The action of the purchase sheet a buy intent opens. */
    public static final String ACTION_PURCHASE = "com.android.vending.billing.PURCHASE";

    // Transaction codes of the interface, in the order of its methods
    private static final int IS_BILLING_SUPPORTED = 1;
    private static final int GET_PURCHASES = 4;
    private static final int GET_BUY_INTENT_EXTRA_PARAMS = 8;
    private static final int IS_BILLING_SUPPORTED_EXTRA_PARAMS = 10;
    private static final int GET_PURCHASES_EXTRA_PARAMS = 11;
    private static final int GET_SKU_DETAILS_EXTRA_PARAMS = 901;
    private static final int ACKNOWLEDGE_PURCHASE_EXTRA_PARAMS = 902;

    // Response codes (BillingClient.BillingResponseCode)
    private static final int OK = 0;
    private static final int USER_CANCELED = 1;
    private static final int BILLING_UNAVAILABLE = 3;
    private static final int ITEM_UNAVAILABLE = 4;
    private static final int ITEM_ALREADY_OWNED = 7;
    private static final int ITEM_NOT_OWNED = 8;

    /** One product of the listing. */
    private static final class Listed {
        final BigDecimal price;
        final String currency;
        /** The billing period of a subscription; null for a one-time product. */
        final String period;

        Listed(BigDecimal price, String currency, String period) {
            this.price = price;
            this.currency = currency;
            this.period = period;
        }

        String type() {
            return period == null ? "inapp" : "subs";
        }
    }

    private final Context context;
    private final Map<String, Listed> listing = new LinkedHashMap<>();
    /** The purchases the user owns, by purchase token, as Play's purchase JSON. */
    private final Map<String, JSONObject> owned = new LinkedHashMap<>();

    /** The store of [context]'s device, selling the products of the listing file [listing]. */
    public PlayBillingService(Context context, Path listing) throws IOException {
        this.context = context;
        for (String line : Files.readAllLines(listing)) {
            if (line.isBlank() || line.startsWith("#")) continue;
            String[] fields = line.trim().split("\\s+");
            this.listing.put(fields[0], new Listed(new BigDecimal(fields[1]), fields[2], fields.length > 3 ? fields[3] : null));
        }
    }

    /** Whether the buyer at the purchase sheet pays for [productId]; nobody pays here. */
    protected boolean pays(String productId) {
        return false;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code == INTERFACE_TRANSACTION) return super.onTransact(code, data, reply, flags);
        data.enforceInterface(DESCRIPTOR);
        data.readInt(); // the interface version the library speaks
        String packageName = data.readString();
        try {
            switch (code) {
                case IS_BILLING_SUPPORTED:
                case IS_BILLING_SUPPORTED_EXTRA_PARAMS: {
                    String type = data.readString();
                    reply.writeNoException();
                    reply.writeInt("subs".equals(type) || "inapp".equals(type) ? OK : BILLING_UNAVAILABLE);
                    return true;
                }
                case GET_SKU_DETAILS_EXTRA_PARAMS: {
                    String type = data.readString();
                    Bundle products = readBundle(data);
                    writeBundle(reply, productDetails(packageName, type, products.getStringArrayList("ITEM_ID_LIST")));
                    return true;
                }
                case GET_PURCHASES:
                case GET_PURCHASES_EXTRA_PARAMS:
                    writeBundle(reply, purchases(data.readString()));
                    return true;
                case GET_BUY_INTENT_EXTRA_PARAMS: {
                    String productId = data.readString();
                    String type = data.readString();
                    writeBundle(reply, buyIntent(packageName, productId, type));
                    return true;
                }
                case ACKNOWLEDGE_PURCHASE_EXTRA_PARAMS:
                    writeBundle(reply, acknowledge(data.readString()));
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The details of the listed products among [productIds] that are of [type]. */
    private synchronized Bundle productDetails(String packageName, String type, List<String> productIds) throws JSONException {
        ArrayList<String> details = new ArrayList<>();
        for (String productId : productIds) {
            Listed listed = listing.get(productId);
            if (listed == null || !listed.type().equals(type)) continue;
            long micros = listed.price.movePointRight(6).longValueExact();
            NumberFormat format = NumberFormat.getCurrencyInstance(Locale.US);
            format.setCurrency(Currency.getInstance(listed.currency));
            JSONObject price = new JSONObject()
                .put("priceAmountMicros", micros)
                .put("priceCurrencyCode", listed.currency)
                .put("formattedPrice", format.format(listed.price));
            JSONObject product = new JSONObject()
                .put("productId", productId)
                .put("type", type)
                .put("title", productId)
                .put("name", productId)
                .put("description", "")
                .put("packageName", packageName)
                .put("skuDetailsToken", "details:" + productId);
            if (listed.period == null) {
                product.put("oneTimePurchaseOfferDetails", price.put("offerIdToken", "offer:" + productId));
            } else {
                // One base plan, renewing every period without end
                JSONObject phase = price.put("billingPeriod", listed.period).put("recurrenceMode", 1).put("billingCycleCount", 0);
                product.put("subscriptionOfferDetails", new JSONArray().put(new JSONObject()
                    .put("basePlanId", productId)
                    .put("offerIdToken", "offer:" + productId)
                    .put("pricingPhases", new JSONArray().put(phase))
                    .put("offerTags", new JSONArray())));
            }
            details.add(product.toString());
        }
        Bundle answer = answer(OK);
        answer.putStringArrayList("DETAILS_LIST", details);
        return answer;
    }

    /** The purchases of [type] the user owns. */
    private synchronized Bundle purchases(String type) {
        ArrayList<String> products = new ArrayList<>();
        ArrayList<String> purchases = new ArrayList<>();
        ArrayList<String> signatures = new ArrayList<>();
        for (JSONObject purchase : owned.values()) {
            String productId = purchase.optString("productId");
            if (!listing.get(productId).type().equals(type)) continue;
            products.add(productId);
            purchases.add(purchase.toString());
            signatures.add("");
        }
        Bundle answer = answer(OK);
        answer.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", products);
        answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", purchases);
        answer.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
        return answer;
    }

    /** The intent of the purchase sheet for [productId], unless it is not sold or already owned. */
    private synchronized Bundle buyIntent(String packageName, String productId, String type) {
        Listed listed = listing.get(productId);
        if (listed == null || !listed.type().equals(type)) return answer(ITEM_UNAVAILABLE);
        for (JSONObject purchase : owned.values()) {
            if (purchase.optString("productId").equals(productId)) return answer(ITEM_ALREADY_OWNED);
        }
        Intent sheet = new Intent(ACTION_PURCHASE).setPackage("com.android.vending")
            .putExtra("packageName", packageName).putExtra("productId", productId).putExtra("type", type);
        Bundle answer = answer(OK);
        answer.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, 0, sheet,
            PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
        return answer;
    }

    /**
     * What the purchase sheet opened by [sheet] (the intent of a buy intent) hands back to the
     * activity that started it. When the buyer pays, the product is owned from then on, not yet
     * acknowledged; otherwise the user cancels.
     */
    public synchronized Instrumentation.ActivityResult purchaseSheet(Intent sheet) throws JSONException {
        String productId = sheet.getStringExtra("productId");
        Intent result = new Intent();
        if (!pays(productId)) {
            result.putExtra("RESPONSE_CODE", USER_CANCELED);
            return new Instrumentation.ActivityResult(android.app.Activity.RESULT_CANCELED, result);
        }
        String token = UUID.randomUUID().toString();
        JSONObject purchase = new JSONObject()
            .put("orderId", "GPA." + token.substring(0, 8))
            .put("packageName", sheet.getStringExtra("packageName"))
            .put("productId", productId)
            .put("purchaseTime", System.currentTimeMillis())
            .put("purchaseState", 0)
            .put("purchaseToken", token)
            .put("quantity", 1)
            .put("autoRenewing", "subs".equals(sheet.getStringExtra("type")))
            .put("acknowledged", false);
        owned.put(token, purchase);
        result.putExtra("RESPONSE_CODE", OK);
        result.putStringArrayListExtra("INAPP_PURCHASE_DATA_LIST", new ArrayList<>(List.of(purchase.toString())));
        result.putStringArrayListExtra("INAPP_DATA_SIGNATURE_LIST", new ArrayList<>(List.of("")));
        return new Instrumentation.ActivityResult(android.app.Activity.RESULT_OK, result);
    }

    /** Marks the purchase with [purchaseToken] acknowledged. */
    private synchronized Bundle acknowledge(String purchaseToken) throws JSONException {
        JSONObject purchase = owned.get(purchaseToken);
        if (purchase == null) return answer(ITEM_NOT_OWNED);
        purchase.put("acknowledged", true);
        return answer(OK);
    }

    private static Bundle answer(int responseCode) {
        Bundle answer = new Bundle();
        answer.putInt("RESPONSE_CODE", responseCode);
        return answer;
    }

    private static Bundle readBundle(Parcel data) {
        return data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
    }

    private static void writeBundle(Parcel reply, Bundle bundle) {
        reply.writeNoException();
        reply.writeInt(1);
        bundle.writeToParcel(reply, 0);
    }
}
