/*
 * Supplies BookCatalogImpl to the inherited contract suite through createBookCatalog. It also
 * checks that author search matches any author in a book's list, not only the first, and that a
 * repeated ISBN keeps the first book.
 */
package lt.syverix.library;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.math.BigDecimal;
import java.util.List;

import lt.syverix.library.test.AbstractLibraryTest;

import org.junit.jupiter.api.Test;

/**
 * Runs the BookCatalog contract suite against BookCatalogImpl, plus what the suite cannot catch.
 */
class BookCatalogImplTest extends AbstractLibraryTest {

  @Override
  protected BookCatalog createBookCatalog() {
    return new BookCatalogImpl();
  }

  @Test
  void searchFindsBookBySecondAuthor() {
    BookCatalog catalog = createBookCatalog();
    Book book = book("Second Author Book", List.of(new Author("First", 1970),
        new Author("Second", 1975)));
    catalog.addBook(book);

    assertEquals(List.of(book), catalog.searchBooksByAuthor("Second"));
    // An unknown author yields an empty list, not an exception.
    assertEquals(List.of(), catalog.searchBooksByAuthor("Nobody"));
  }

  @Test
  void secondAddWithKnownIsbnKeepsFirstBook() {
    BookCatalog catalog = createBookCatalog();
    Book first = book("First", List.of(new Author("Author", 1980)));
    catalog.addBook(first);
    catalog.addBook(book("Second", List.of(new Author("Author", 1980))));

    // assertSame checks identity: the second book shares ISBN 111, so the first object must still
    // be the one stored.
    assertSame(first, catalog.getBookByIsbn("111"));
  }

  /**
   * Every book from this helper has ISBN 111, which is what makes the second add in the test a
   * duplicate.
   */
  private static Book book(String title, List<Author> authors) {
    return new Book(title, authors, "111", 2020, "Publisher", 100, new BigDecimal("9.99"), true);
  }
}
