/*
 * Plugs LibraryImpl, DailyFineCalculationStrategy and BookCatalogImpl into the inherited suite's
 * factory methods. One added test follows a loan through a refused return by another member, the
 * real return and a fresh borrow. It checks that returning restores availability and clears the
 * due date. Another checks that the OldBook overload stores that very object.
 */
package lt.syverix.library;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;

import lt.syverix.library.test.SecondAbtractLibraryTest;

import org.junit.jupiter.api.Test;

/**
 * Runs the Library contract suite against LibraryImpl, plus what the suite cannot catch.
 */
class LibraryImplTest extends SecondAbtractLibraryTest {

  @Override
  public Library getLibrary(BookCatalog bookCatalog, FineCalculationStrategy strategy) {
    return new LibraryImpl(bookCatalog, strategy);
  }

  @Override
  protected FineCalculationStrategy getFineCalculatorStrategy(BigDecimal dailyFine) {
    return new DailyFineCalculationStrategy(dailyFine);
  }

  @Override
  protected BookCatalog getBookCatalog() {
    return new BookCatalogImpl();
  }

  @Test
  void returnEndsTheLoanOnlyForTheBorrower() {
    BookCatalog catalog = getBookCatalog();
    Library library = getLibrary(catalog, getFineCalculatorStrategy(BigDecimal.ONE));
    library.registerMember(new LibraryMember("1", "Borrower", LocalDate.of(1990, 1, 1)));
    library.registerMember(new LibraryMember("2", "Other", LocalDate.of(1990, 1, 1)));
    library.addBookToCatalog(new Book("Title", List.of(new Author("Author", 1980)), "111", 2020,
        "Publisher", 100, BigDecimal.TEN, true));
    library.borrowBook("1", "111");

    // A registered member who is not the borrower is refused, and the loan stays open for the next
    // step.
    assertThrows(IllegalArgumentException.class, () -> library.returnBook("2", "111"));

    library.returnBook("1", "111");
    assertTrue(catalog.isBookAvailable("111"));
    // The return cleared the due date, so calculateFine finds no loan and throws.
    assertThrows(IllegalArgumentException.class,
        () -> library.calculateFine("111", LocalDate.now()));
    // The book can be lent again, here to the member refused earlier.
    assertDoesNotThrow(() -> library.borrowBook("2", "111"));
  }

  @Test
  void oldBookAddedThroughLibraryIsFoundByIsbn() {
    Library library = getLibrary(getBookCatalog(), getFineCalculatorStrategy(BigDecimal.ONE));
    OldBook oldBook = new OldBook("Old", List.of(new Author("Author", 1900)), "222", 1950,
        "Publisher", 100, BigDecimal.ONE, true);
    library.addBookToCatalog(oldBook);

    // Lookup through the library reaches the same catalog instance it was built with.
    assertSame(oldBook, library.getBookByIsbn("222"));
  }
}
