/*
 * Opens five private SharedPreferences files once in the constructor and offers typed getters and
 * setters, mostly over the purchase file. Prices are read as ints and rewritten as ints when found
 * stored as strings. Free chapters and practices are looked up in a quoted, comma-terminated list,
 * and the purchase status is bound to the uid kept in a separate file, so readStatus reports 1
 * only while the stored value decodes back to the current uid. Writes use apply(), so they reach
 * disk asynchronously but are visible to later reads in the same process.
 */
package app.store;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

public final class AppPreferences {

    /**
     * Holds prices, labels, free-item lists, status, counters and the token; the other four fields
     * each hold one more file.
     */
    public SharedPreferences buyPrefs;
    public SharedPreferences userPrefs;
    public SharedPreferences updatePrefs;
    public SharedPreferences firstViewPrefs;
    public SharedPreferences dbUpdatePrefs;

    public AppPreferences(Context context) {
        SharedPreferences buy = context.getSharedPreferences("buy_shared_pref", Context.MODE_PRIVATE);
        Intrinsics.checkNotNullExpressionValue(buy, "context.getSharedPreferences(BUY_MODEL_NAME, Context.MODE_PRIVATE)");
        this.buyPrefs = buy;

        SharedPreferences user = context.getSharedPreferences("user_id_shared_pref", Context.MODE_PRIVATE);
        Intrinsics.checkNotNullExpressionValue(user, "context.getSharedPreferences(ID_NAME, Context.MODE_PRIVATE)");
        this.userPrefs = user;

        SharedPreferences firstView = context.getSharedPreferences("first_user_view", Context.MODE_PRIVATE);
        Intrinsics.checkNotNullExpressionValue(firstView, "context.getSharedPreferences(FIRST_VIEW, Context.MODE_PRIVATE)");
        this.firstViewPrefs = firstView;

        SharedPreferences update = context.getSharedPreferences("update_app", Context.MODE_PRIVATE);
        Intrinsics.checkNotNullExpressionValue(update, "context.getSharedPreferences(UPDATE_APP, Context.MODE_PRIVATE)");
        this.updatePrefs = update;

        SharedPreferences dbUpdate = context.getSharedPreferences("db_update_app", Context.MODE_PRIVATE);
        Intrinsics.checkNotNullExpressionValue(dbUpdate, "context.getSharedPreferences(DB_UPDATE_APP, Context.MODE_PRIVATE)");
        this.dbUpdatePrefs = dbUpdate;
    }

    /**
     * getInt throws ClassCastException when the value was stored as a string; the catch parses it
     * and stores it back as an int, so "120" returns 120 and later reads take the fast path. A
     * non-numeric string makes parseInt throw out of the catch.
     */
    public final int getMainPrice() {
        try {
            return buyPrefs.getInt("main_price", 0);
        } catch (Exception e) {
            // The price may be stored as a string; convert it and store it as an int.
            String valueString = buyPrefs.getString("main_price", "0");
            if (valueString != null) {
                setMainPrice(Integer.parseInt(valueString));
                return Integer.parseInt(valueString);
            }
            return 0;
        }
    }

    public final String getOffPriceLabel() {
        // A missing key gives the empty string.
        return String.valueOf(buyPrefs.getString("off_price_label", ""));
    }

    public final String getPriceLabel() {
        return String.valueOf(buyPrefs.getString("price_label", ""));
    }

    public final int getRefPrice() {
        try {
            return buyPrefs.getInt("ref_price", 0);
        } catch (Exception e) {
            // The price may be stored as a string; convert it and store it as an int.
            String valueString = buyPrefs.getString("ref_price", "0");
            if (valueString != null) {
                setRefPrice(Integer.parseInt(valueString));
                return Integer.parseInt(valueString);
            }
            return 0;
        }
    }

    public final String getSite() {
        return String.valueOf(buyPrefs.getString("site", ""));
    }

    public final int getTestCount() {
        // Returns 4 until a count has been stored.
        return buyPrefs.getInt("test_count", 4);
    }

    public final String getUserHash() {
        // Appends a fixed suffix to the uid; with an empty uid the result is the suffix alone.
        return Intrinsics.stringPlus(getUid(), "USER_ID_SUFFIX");
    }

    /**
     * The stored list must look like 'id',... with a comma after every entry, including the last;
     * with "'3','12'," and chapterId "2" the key "'2'," is not found, because the quotes stop it
     * from matching inside "12".
     */
    public final boolean isChapterFree(String chapterId) {
        Intrinsics.checkNotNullParameter(chapterId, "chapterId");
        String freeChapters = String.valueOf(buyPrefs.getString("free_chapter", ""));
        String key = "'" + chapterId + "',";
        int index = freeChapters.indexOf(key);
        return index >= 0;
    }

    /**
     * Same quoted, comma-terminated format and matching rule as isChapterFree, against the
     * practice list.
     */
    public final boolean isPracticeFree(String practiceId) {
        Intrinsics.checkNotNullParameter(practiceId, "practiceId");
        String freePractices = String.valueOf(buyPrefs.getString("free_practice", ""));
        String key = "'" + practiceId + "',";
        int index = freePractices.indexOf(key);
        return index >= 0;
    }

    public final void setActiveStore(String store) {
        buyPrefs.edit().putString("active_store", store).apply();
    }

    public final void setMainPrice(int price) {
        SharedPreferences.Editor editor = buyPrefs.edit();
        editor.putInt("main_price", price);
        editor.apply();
    }

    public final void setRefPrice(int price) {
        SharedPreferences.Editor editor = buyPrefs.edit();
        editor.putInt("ref_price", price);
        editor.apply();
    }

    // The status is kept as the Base64 form of the reversed user id.
    public final void setStatus(int status) {
        SharedPreferences.Editor editor = buyPrefs.edit();
        String userId = getUid();
        String reversed = new StringBuilder(userId).reverse().toString();
        Intrinsics.checkNotNullExpressionValue(reversed, "StringBuilder(id).reverse().toString()");

        byte[] bytes = reversed.getBytes(Charsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
        String encoded = Base64.encodeToString(bytes, Base64.DEFAULT);
        Intrinsics.checkNotNullExpressionValue(encoded, "encodeToString(id.toByteArray(), Base64.DEFAULT)");

        // Any value other than 1 clears the status. For uid "abc" the stored value is the Base64
        // of "cba", "Y2Jh", plus the newline Base64.DEFAULT adds.
        if (status == 1) {
            editor.putString("status", encoded);
        } else {
            editor.putString("status", "");
        }
        editor.apply();
    }

    /**
     * Reverses the steps of setStatus and compares with the current uid, so a status saved for one
     * uid reads as 0 after the uid changes. A stored value that is not valid Base64 makes
     * Base64.decode throw IllegalArgumentException.
     */
    public final int readStatus() {
        String statusValue = buyPrefs.getString("status", "");
        Intrinsics.checkNotNull(statusValue);

        if (statusValue.length() == 0) {
            return 0;
        }

        byte[] bytesInput = statusValue.getBytes(Charsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue(bytesInput, "this as java.lang.String).getBytes(charset)");

        byte[] decodedBytes = Base64.decode(bytesInput, Base64.DEFAULT);
        Intrinsics.checkNotNullExpressionValue(decodedBytes, "decode(id.toByteArray(), Base64.DEFAULT)");

        String decoded = new String(decodedBytes, Charsets.UTF_8);
        String reversed = new StringBuilder(decoded).reverse().toString();

        return Intrinsics.areEqual(reversed, getUid()) ? 1 : 0;
    }

    /**
     * Goes to the database-update file, not the purchase file; all five values are written in one
     * apply so they are stored together.
     */
    public final void saveUpdateMessage(String message, String link, int version, String changeMessage, boolean force) {
        SharedPreferences.Editor editor = dbUpdatePrefs.edit();
        editor.putString("message", message);
        editor.putString("link", link);
        editor.putBoolean("force", force);
        editor.putInt("version", version);
        editor.putString("change_message", changeMessage);
        editor.apply();
    }

    public final int getVisitCount() {
        return buyPrefs.getInt("visit_count", 0);
    }

    public final String getFcmToken() {
        return String.valueOf(buyPrefs.getString("fcm_token", ""));
    }

    public final String getUid() {
        // Read from the separate user-id file; a missing key gives "".
        return userPrefs.getString("uid", "");
    }
}
