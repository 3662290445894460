/*
 * Handles a button press in a dialog owned by SidebarController and picks one of two actions by
 * the kind fixed at construction. Kind 0 opens this app's page in a store, choosing the intent by
 * the value getStore() returns, and uses openUrl for any other store value. Any other kind reads
 * the saved user id, appends a fixed suffix and a newline, and passes the text to openWhatsApp.
 */
package app.drawer;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import kotlin.jvm.internal.Intrinsics;

public final class DialogOptionListener implements DialogInterface.OnClickListener {
    /**
     * Selects the onClick branch: 0 opens the store page and every other value sends the message.
     */
    public final int kind;
    public final SidebarController owner;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            case 0:
                SidebarController sideDrawerNetwork = this.owner;
                Intrinsics.checkNotNullParameter(sideDrawerNetwork, "this$0");
                String store = sideDrawerNetwork.getStore();
                // areEqual accepts null, so a null store value skips both store branches and ends
                // in the openUrl fallback.
                if (Intrinsics.areEqual(store, "bazar")) {
                    Intent intent = new Intent("android.intent.action.EDIT");
                    // The app's package name is placed in the URI so the store opens this app's
                    // own page, and setPackage limits the intent to that one store app.
                    intent.setData(Uri.parse("bazaar://details?id=" + sideDrawerNetwork.packageName));
                    intent.setPackage("com.farsitel.bazaar");
                    sideDrawerNetwork.activity.startActivity(intent);
                } else if (Intrinsics.areEqual(store, "myket")) {
                    String str = "myket://comment?id=" + sideDrawerNetwork.packageName;
                    Intent intent2 = new Intent("android.intent.action.VIEW");
                    intent2.setData(Uri.parse(str));
                    sideDrawerNetwork.activity.startActivity(intent2);
                } else {
                    sideDrawerNetwork.openUrl("https://publisher.example/apps");
                }
                break;
            default:
                SidebarController sideDrawerNetwork2 = this.owner;
                Intrinsics.checkNotNullParameter(sideDrawerNetwork2, "this$0");
                Context context = this.owner.activity.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(context, "activity.applicationContext");
                // These calls only fetch each preferences file and check that it is non-null. Only
                // the user-id file is read below.
                Intrinsics.checkNotNullExpressionValue(context.getSharedPreferences("buy_shared_pref", Context.MODE_PRIVATE), "context.getSharedPreferences(BUY_MODEL_NAME, Context.MODE_PRIVATE)");
                SharedPreferences userPrefs = context.getSharedPreferences("user_id_shared_pref", Context.MODE_PRIVATE);
                Intrinsics.checkNotNullExpressionValue(userPrefs, "context.getSharedPreferences(ID_NAME, Context.MODE_PRIVATE)");
                Intrinsics.checkNotNullExpressionValue(context.getSharedPreferences("first_user_view", Context.MODE_PRIVATE), "context.getSharedPreferences(FIRST_VIEW, Context.MODE_PRIVATE)");
                Intrinsics.checkNotNullExpressionValue(context.getSharedPreferences("update_app", Context.MODE_PRIVATE), "context.getSharedPreferences(UPDATE_APP, Context.MODE_PRIVATE)");
                Intrinsics.checkNotNullExpressionValue(context.getSharedPreferences("db_update_app", Context.MODE_PRIVATE), "context.getSharedPreferences(DB_UPDATE_APP, Context.MODE_PRIVATE)");
                // If no "uid" is saved, the default empty string is used, so the text is just the
                // fixed suffix and a newline.
                sideDrawerNetwork2.openWhatsApp(Intrinsics.stringPlus(Intrinsics.stringPlus(userPrefs.getString("uid", ""), "riaziquestion8Google"), "\n"));
                break;
        }
    }

    /**
     * The owner supplies the activity, package name and helper methods that both branches use.
     */
    public DialogOptionListener(SidebarController owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }
}
