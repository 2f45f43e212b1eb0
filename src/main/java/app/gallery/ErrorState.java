/*
 * Singleton UiState for errors: any two ErrorState objects are equal, their hash is one constant,
 * and the text is Error.
 */
package app.gallery;

public final class ErrorState extends UiState {
   public static final ErrorState INSTANCE = new ErrorState();

   @Override
   public boolean equals(Object other) {
      if(this != other) {
         if(!(other instanceof ErrorState)) {
            return false;
         }
      }

      return true;
   }

   @Override
   public int hashCode() {
      return 692191477;
   }

   @Override
   public String toString() {
      return "Error";
   }
}
