package lt.syverix.library;

import java.math.BigDecimal;
import java.util.List;

/**
 * An older kind of book that the library still accepts through its own overload.
 */
public class OldBook extends Book {

  public OldBook(String title, List<Author> authors, String isbn, int publicationYear,
      String publisher, int pages, BigDecimal price, boolean available) {
    // Acts exactly like Book; only its static type makes the library choose the OldBook overload.
    super(title, authors, isbn, publicationYear, publisher, pages, price, available);
  }
}
