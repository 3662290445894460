/*
 * One view click listener class serves three screens. The constructor that is called fixes kind
 * and the types stored in target and data. Kind 0 opens the site saved in AppPreferences through
 * SidebarController.openUrl. Kinds 1 and 2 open the given link with any app that handles a VIEW
 * intent, and kind 2 also finishes its image screen afterwards.
 */
package app.drawer;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import app.store.AppPreferences;

import dalderel.com.riazi_question.notification.DialogActivity;
import dalderel.com.riazi_question.notification.ImageShowActivity;

public final class OpenLinkClickListener implements View.OnClickListener {
    /**
     * Set only by the constructors, to 0, 1 or 2. onClick casts target and data according to it,
     * so the pair must match the constructor used.
     */
    public final int kind;
    public final Object target;
    public final Object data;

    public OpenLinkClickListener(SidebarController sideDrawerNetwork, AppPreferences buyUserModel) {
        this.kind = 0;
        this.target = sideDrawerNetwork;
        this.data = buyUserModel;
    }

    public OpenLinkClickListener(DialogActivity dialogActivity, String str) {
        this.kind = 1;
        this.target = dialogActivity;
        this.data = str;
    }

    public OpenLinkClickListener(ImageShowActivity imageShowActivity, String str) {
        this.kind = 2;
        this.target = imageShowActivity;
        this.data = str;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        Object obj = this.data;
        Object obj2 = this.target;
        switch (i) {
            case 0:
                SidebarController sideDrawerNetwork = (SidebarController) obj2;
                AppPreferences buyUserModel = (AppPreferences) obj;
                Intrinsics.checkNotNullParameter(sideDrawerNetwork, "this$0");
                Intrinsics.checkNotNullParameter(buyUserModel, "$buyUserModel");
                // The site is read when the user clicks, not at construction, so a value saved
                // later is still used.
                sideDrawerNetwork.openUrl(buyUserModel.getSite());
                break;
            case 1:
                Activity dialogActivity = (DialogActivity) obj2;
                String link = (String) obj;
                Intrinsics.checkNotNullParameter(dialogActivity, "this$0");
                // Prefixing an empty string turns a null link into the text "null" instead of
                // passing null to Uri.parse.
                String url = Intrinsics.stringPlus("", link);
                Intent intent = new Intent("android.intent.action.VIEW");
                // The launch goes through the Application context, which is not an activity, so
                // FLAG_ACTIVITY_NEW_TASK is needed for startActivity to be accepted.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(Uri.parse(url));
                dialogActivity.getApplication().startActivity(intent);
                break;
            default:
                Activity imageShowActivity = (ImageShowActivity) obj2;
                String link2 = (String) obj;
                Intrinsics.checkNotNullParameter(imageShowActivity, "this$0");
                String url2 = Intrinsics.stringPlus("", link2);
                Intent intent2 = new Intent("android.intent.action.VIEW");
                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent2.setData(Uri.parse(url2));
                imageShowActivity.getApplication().startActivity(intent2);
                // Finishing after the launch removes the image screen from the back stack once the
                // link is opened.
                imageShowActivity.finish();
                break;
        }
    }
}
