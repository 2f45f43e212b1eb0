/*
 * Three distinct StateToken instances; having no fields, they differ only by identity.
 */
package app.uiconfig;

public final class Mode implements StateToken {

   public static final Mode FIRST;

   public static final Mode SECOND;

   public static final Mode THIRD;
   static {
      FIRST = new Mode();
      SECOND = new Mode();
      THIRD = new Mode();
   }
}
