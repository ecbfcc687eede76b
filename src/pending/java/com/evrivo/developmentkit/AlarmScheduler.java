package com.evrivo.developmentkit;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Date;

/**
 * Schedules one broadcast five minutes after the call, with an action string built at run time.
 */
public final class AlarmScheduler {
   public Context context;

   public AlarmScheduler(Context context) {
      this.context = context;
   }

   public void scheduleAlarm() {
      Intent intent = new Intent();
      // Each entry of field is an index into array, so every value must be below array.length. The
      // action has 24 characters, one per entry.
      char[] array = ArrayWriter.characters();
      int[] field = new int[]{
         ArcBlue$$ExternalSyntheticOutline0.m(42, 4, 2),
         ArcBlue$$ExternalSyntheticOutline0.m(140, 7, 2),
         ArcBlue$$ExternalSyntheticOutline1.m(109, 11, 1),
         ArcBlue$$ExternalSyntheticOutline1.m(87, 12, 1),
         ArcBlue$$ExternalSyntheticOutline0.m(94, 8, 2),
         ArrayWriter.offset(100) * 7,
         ArcBlue$$ExternalSyntheticOutline0.m(140, 7, 2),
         ArcBlue$$ExternalSyntheticOutline0.m(16, 4, 1),
         ArcBlue$$ExternalSyntheticOutline0.m(140, 7, 2),
         ArrayWriter.offset(102) * 11,
         ArcBlue$$ExternalSyntheticOutline0.m(24, 11, 1),
         ArcBlue$$ExternalSyntheticOutline0.m(99, 6, 2),
         ArcBlue$$ExternalSyntheticOutline0.m(109, 11, -1),
         ArcBlue$$ExternalSyntheticOutline0.m(24, 11, 1),
         ArrayWriter.offset(134) * 2,
         ArcBlue$$ExternalSyntheticOutline0.m(26, 8, -1),
         ArcBlue$$ExternalSyntheticOutline0.m(16, 4, 1),
         ArcBlue$$ExternalSyntheticOutline0.m(140, 7, 2),
         ArcBlue$$ExternalSyntheticOutline0.m(72, 10, 2),
         ArcBlue$$ExternalSyntheticOutline1.m(48, 12, 2),
         ArcBlue$$ExternalSyntheticOutline0.m(94, 8, 2),
         ArcBlue$$ExternalSyntheticOutline1.m(109, 11, 1),
         ArcBlue$$ExternalSyntheticOutline0.m(140, 7, 2),
         ArcBlue$$ExternalSyntheticOutline0.m(100, 7, 1)
      };
      StringBuilder stringBuilder = new StringBuilder(field.length);

      for (int i = 0; i < field.length; i++) {
         stringBuilder.append(array[field[i]]);
      }

      intent.setAction(stringBuilder.toString());
      // Request code 0 and the same action give an equal PendingIntent on every call, so a later
      // call replaces the pending alarm rather than adding a second one.
      PendingIntent broadcast = PendingIntent.getBroadcast(context, 0, intent, 0);
      AlarmManager alarmManager = (AlarmManager)context.getSystemService("alarm");
      Date date = new Date();
      // If the service is unavailable, nothing is scheduled and no error is raised.
      if (alarmManager != null) {
         // Type 0 is RTC_WAKEUP: wall-clock time that wakes the device, and it fires during Doze
         // too. 300000 ms is 5 minutes.
         alarmManager.setExactAndAllowWhileIdle(0, date.getTime() + 300000L, broadcast);
      }
   }

}
