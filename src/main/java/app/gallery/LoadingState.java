/*
 * Singleton UiState for loading; equals treats every LoadingState as equal, matching the fixed
 * hashCode, and toString returns Loading.
 */
package app.gallery;

public final class LoadingState extends UiState {
   public static final LoadingState INSTANCE = new LoadingState();

   @Override
   public boolean equals(Object other) {
      if(this != other) {
         if(!(other instanceof LoadingState)) {
            return false;
         }
      }

      return true;
   }

   @Override
   public int hashCode() {
      return 1291716841;
   }

   @Override
   public String toString() {
      return "Loading";
   }
}
