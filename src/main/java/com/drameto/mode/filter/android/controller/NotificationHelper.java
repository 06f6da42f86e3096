/*
 * Builds and posts one ongoing notification with a custom layout holding a launcher icon and five
 * color keys, where each key fires a broadcast carrying its name. A lazily created singleton holds
 * the context, the selected key index and the notification manager. setSelectedIndex re-posts
 * through show so the highlighted key follows the selection. cancel needs show to have run first,
 * because only show assigns the manager.
 */
package com.drameto.mode.filter.android.controller;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.drameto.mode.filter.android.R;
import com.drameto.mode.filter.android.activity.MainActivity;

public class NotificationHelper {
    public static NotificationHelper instance;
    /**
     * Only the context from the first getInstance call is stored; contexts passed on later calls
     * are ignored.
     */
    private static Context context;
    /**
     * Every post uses this fixed id, so each show replaces the visible notification instead of
     * adding a new one.
     */
    private final int notificationId = 1111;
    private NotificationManager notificationManager;
    /**
     * Values 1 to 5 map to key_item1 to key_item5; any other value leaves every key unhighlighted.
     */
    private int selectedIndex = 1;

    private NotificationHelper(Context cont) {
        context = cont;
    }

    public static NotificationHelper getInstance(Context mContext) {
        if(instance == null)
            instance = new NotificationHelper(mContext);
        return instance;
    }

    /**
     * Resets all five keys to their normal icons, then overwrites only the selected one. For
     * example, index 3 gives key_item3 the ic_color_2_pressed icon.
     */
    private void updateColorButtons(RemoteViews contentView) {

        contentView.setImageViewResource(R.id.key_item1, R.mipmap.ic_color_0_normal);
        contentView.setImageViewResource(R.id.key_item2, R.mipmap.ic_color_1_normal);
        contentView.setImageViewResource(R.id.key_item3, R.mipmap.ic_color_2_normal);
        contentView.setImageViewResource(R.id.key_item4, R.mipmap.ic_color_3_normal);
        contentView.setImageViewResource(R.id.key_item5, R.mipmap.ic_color_4_normal);

        switch (selectedIndex) {
            case 1: contentView.setImageViewResource(R.id.key_item1,R.mipmap.ic_color_0_pressed); break;
            case 2: contentView.setImageViewResource(R.id.key_item2,R.mipmap.ic_color_1_pressed); break;
            case 3: contentView.setImageViewResource(R.id.key_item3,R.mipmap.ic_color_2_pressed); break;
            case 4: contentView.setImageViewResource(R.id.key_item4,R.mipmap.ic_color_3_pressed); break;
            case 5: contentView.setImageViewResource(R.id.key_item5,R.mipmap.ic_color_4_pressed); break;
        }
    }

    /**
     * The intents share one action and differ only in their extra. Distinct request codes keep
     * their PendingIntents separate; with FLAG_UPDATE_CURRENT, a shared code would make every
     * button send the last name bound.
     */
    private void bindActionButton(RemoteViews contentView, String name, int viewId, int requestID){
        Intent keyIntent = new Intent("com.sample.receiver");
        keyIntent.putExtra("btn_item", name);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context,requestID, keyIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        contentView.setOnClickPendingIntent(viewId, pendingIntent);
    }

    public void show() {
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
        mBuilder.setSmallIcon(R.mipmap.ic_launcher);

        RemoteViews contentViews = new RemoteViews(context.getPackageName(), R.layout.notifyed);

        updateColorButtons(contentViews);

        /* Bind button listener */
        bindActionButton(contentViews, "launcher", R.id.icon_lunacher, 110);
        bindActionButton(contentViews, "key1", R.id.key_item1, 111);
        bindActionButton(contentViews, "key2", R.id.key_item2, 112);

        bindActionButton(contentViews, "key3", R.id.key_item3, 113);
        bindActionButton(contentViews, "key4", R.id.key_item4, 114);
        bindActionButton(contentViews, "key5", R.id.key_item5, 115);

        mBuilder.setContent(contentViews);

        Intent notifyIntent = new Intent(context, MainActivity.class);
        PendingIntent pending = PendingIntent.getActivity(context, 0, notifyIntent, 0);
        mBuilder.setAutoCancel(false);
        Notification notification = mBuilder.getNotification();                            // build notification
        notification.flags |= Notification.FLAG_ONGOING_EVENT;     // keep the notification ongoing
        notification.contentIntent = pending;                               //set click action

        // The manager is fetched here and kept for cancel.
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(notificationId, notification);
    }

    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
        // Re-posting under the same id redraws the notification with the new highlight.
        show();
    }
    public void cancel() {
        notificationManager.cancel(notificationId);
    }
}
