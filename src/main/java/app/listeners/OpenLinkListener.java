/*
 * Opens its URL in an ACTION_VIEW activity when the view is clicked; both branches of the type
 * switch behave the same.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

public final class OpenLinkListener implements View.OnClickListener {
    public final int type;
    public final String url;
    public final Context context;

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0: {
                String url = this.url;
                Context context = this.context;
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not an Activity,
                // such as the plain Context that the banner handler passes in.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return;
            }
            default: {
                String url = this.url;
                Context context = this.context;
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return;
            }
        }
    }

    public OpenLinkListener(String url, Context context, int i) {
        this.type = i;
        this.url = url;
        this.context = context;
    }
}
