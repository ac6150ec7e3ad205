/*
 * Static forwarders to platform builder setters for content info, notification actions and jobs.
 * Each passes its arguments straight to one builder call and changes the builder it is given. Only
 * createContentInfoBuilder returns a value, a new ContentInfo.Builder.
 */
package app.location;

import android.app.Notification;
import android.app.job.JobInfo;
import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;

public abstract class BuilderCompat {

   public static ContentInfo.Builder createContentInfoBuilder(ClipData clip, int source) {
      return new ContentInfo.Builder(clip, source);
   }

   public static void applyAuthenticationRequired(Notification.Action.Builder builder, boolean authenticationRequired) {
      builder.setAuthenticationRequired(authenticationRequired);
   }

   public static void markExpedited(JobInfo.Builder builder) {
      // There is no flag argument: the job is always marked expedited.
      builder.setExpedited(true);
   }

   public static void applyFlags(ContentInfo.Builder builder, int flags) {
      builder.setFlags(flags);
   }

   public static void applyLinkUri(ContentInfo.Builder builder, Uri linkUri) {
      builder.setLinkUri(linkUri);
   }

   public static void applyExtras(ContentInfo.Builder builder, Bundle extras) {
      builder.setExtras(extras);
   }
}
