/*
 * Unchecked exception that passes only its message to RuntimeException.
 */
package lt.syverix.library;

public class BookNotFoundException extends RuntimeException {

  public BookNotFoundException(String message) {
    super(message);
  }

}
