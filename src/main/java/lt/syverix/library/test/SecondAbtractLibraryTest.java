/*
 * Contract tests for a Library built from a BookCatalog and a FineCalculationStrategy that
 * subclasses supply. setUp creates the catalog, then a strategy with a daily fine of 2.00, then
 * the library from both; this order is needed because getLibrary takes the other two. Tests act
 * through the Library, except the catalog test, which checks the same BookCatalog instance
 * directly, so the library must store books in the catalog it was given. The tests cover member
 * validation, borrowing and returning with their error cases, on-time and late fines, and member
 * sorting, age filtering and grouping by birth year.
 */
package lt.syverix.library.test;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;

import lt.syverix.library.Author;
import lt.syverix.library.Book;
import lt.syverix.library.BookCatalog;
import lt.syverix.library.FineCalculationStrategy;
import lt.syverix.library.Library;
import lt.syverix.library.LibraryMember;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

public abstract class SecondAbtractLibraryTest {

  private Library library;

  private BookCatalog bookCatalog;

  /**
   * Kept only so setUp can pass it to getLibrary; no test calls it directly.
   */
  private FineCalculationStrategy fineCalculationStrategy;

  public abstract Library getLibrary(BookCatalog bookCatalog, FineCalculationStrategy strategy);

  /**
   * Receives the daily rate; the late-return test's expected 14.00 depends on the 2.00 passed in
   * setUp.
   */
  protected abstract FineCalculationStrategy getFineCalculatorStrategy(BigDecimal dailyFine);

  protected abstract BookCatalog getBookCatalog();

  @BeforeEach
  void setUp() {
    bookCatalog = getBookCatalog();
    fineCalculationStrategy = getFineCalculatorStrategy(new BigDecimal("2.00"));
    library = getLibrary(bookCatalog, fineCalculationStrategy);
  }

  @Test
  void testAddBookToCatalog() {
    Book book = new Book("Test Book",
        List.of(new Author("Author", 1980)),
        "123456789",
        2021, "Test Publisher", 300,
        new BigDecimal("15.99"), true);
    library.addBookToCatalog(book);
    // Checks the catalog object handed to getLibrary, not a library query.
    assertTrue(bookCatalog.isBookInCatalog(book.getIsbn()), "Book should be added to the catalog.");
  }

  @Test
  void testRegisterMemberValid() {
    LibraryMember member = new LibraryMember("123",
        "John Doe",
        LocalDate.of(1990,
            1, 1));
    library.registerMember(member);
    // Passes only if getAllMembers returns a member equal to this one under LibraryMember.equals.
    assertTrue(library.getAllMembers().contains(member),
        "Valid member should be registered in the library.");
  }

  @Test
  void testRegisterMemberInvalid() {
    // Each of the three cases breaks one rule while the other fields stay valid: an empty ID, an
    // empty name, and a birth date one day after today. Each must raise IllegalArgumentException.
    assertThrows(IllegalArgumentException.class,
        () -> library.registerMember(new LibraryMember("",
            "John Doe",
            LocalDate.of(1990,
                1, 1))),
        "Registering a member with an " +
            "empty ID should throw IllegalArgumentException.");

    assertThrows(IllegalArgumentException.class,
        () -> library.registerMember(new LibraryMember("123",
            "",
            LocalDate.of(1990,
                1, 1))),
        "Registering a member with an " +
            "empty name should throw IllegalArgumentException.");

    assertThrows(IllegalArgumentException.class,
        () -> library.registerMember(new LibraryMember("123",
            "John Doe",
            LocalDate.now()
                .plusDays(1))),
        "Registering a member with a future date of birth should throw IllegalArgumentException.");
  }

  @Test
  void testBorrowBook() {
    LibraryMember member = new LibraryMember("123",
        "John Doe",
        LocalDate.of(1990,
            1, 1));
    library.registerMember(member);

    Book book = new Book("Test Book",
        List.of(new Author("Author", 1980)),
        "123456789",
        2021,
        "Test Publisher", 300, new BigDecimal("15.99"), true);
    library.addBookToCatalog(book);

    // Only asserts that no exception is thrown; the book's state after borrowing is not checked
    // here.
    assertDoesNotThrow(() -> library.borrowBook(member.getMemberId(), book.getIsbn()));
  }

  @Test
  void testBorrowBookUnavailableOrInvalidMember() {
    String invalidMemberId = "999";

    Book book = new Book("Test Book",
        List.of(new Author("Author", 1980)),
        "123456789",
        2021,
        "Test Publisher", 300, new BigDecimal("15.99"), true);
    library.addBookToCatalog(book);

    // Member 999 is never registered, so the borrow must fail even though the book exists.
    assertThrows(IllegalArgumentException.class,
        () -> library.borrowBook(invalidMemberId, book.getIsbn()));

    // Member 123 is registered first, so this borrow must succeed. The next call must then throw,
    // because the book has already been lent out.
    library.registerMember(new LibraryMember("123",
        "John Doe",
        LocalDate.of(1990,
            1, 1)));
    library.borrowBook("123", book.getIsbn());
    assertThrows(IllegalArgumentException.class,
        () -> library.borrowBook("123", book.getIsbn()));
  }

  @Test
  void testReturnBook() {
    LibraryMember member = new LibraryMember("123",
        "John Doe",
        LocalDate.of(1990,
            1, 1));
    library.registerMember(member);

    Book book = new Book("Test Book",
        List.of(new Author("Author", 1980)),
        "123456789",
        2021,
        "Test Publisher", 300, new BigDecimal("15.99"), true);
    library.addBookToCatalog(book);

    library.borrowBook(member.getMemberId(), book.getIsbn());

    assertDoesNotThrow(() -> library.returnBook(member.getMemberId(), book.getIsbn()));
  }

  @Test
  void testReturnBookInvalidConditions() {
    String invalidMemberId = "999";

    Book book = new Book("Test Book",
        List.of(new Author("Author", 1980)),
        "123456789",
        2021,
        "Test Publisher", 300, new BigDecimal("15.99"), true);
    library.addBookToCatalog(book);

    assertThrows(IllegalArgumentException.class,
        () -> library.returnBook(invalidMemberId, book.getIsbn()));

    // Member 123 is neither registered nor holding the book in this test, so returnBook must
    // reject the call with IllegalArgumentException on either ground.
    assertThrows(IllegalArgumentException.class,
        () -> library.returnBook("123", book.getIsbn()));
  }

  @Test
  void testCalculateFineOnTimeReturn() {
    String isbn = "123456789";
    Book book = new Book("Test Book",
        List.of(new Author("Author", 1980)),
        isbn, 2021, "Test Publisher", 300,
        new BigDecimal("15.99"), true);
    library.addBookToCatalog(book);

    LibraryMember member = new LibraryMember("123",
        "John Doe",
        LocalDate.of(1990,
            1, 1));
    library.registerMember(member);

    library.borrowBook("123", isbn);
    // One week after borrowing today must count as on time, so the loan period must be at least
    // seven days.
    LocalDate onTimeReturnDate = LocalDate.now().plusWeeks(1);

    // calculateFine takes no member, so the library must find the loan by ISBN alone.
    BigDecimal fine = library.calculateFine(isbn, onTimeReturnDate);

    // BigDecimal.equals compares scale, so the result must match BigDecimal.ZERO at scale 0; a
    // value of 0.00 would fail.
    assertEquals(BigDecimal.ZERO,
        fine,
        "No fine should be charged for returning a book on time.");
  }

  @Test
  void testCalculateFineForLateReturn() {
    String isbn = "123456789";
    Book book = new Book("Test Book",
        List.of(new Author("Author", 1980)),
        isbn, 2021, "Test Publisher", 300,
        new BigDecimal("15.99"), true);
    library.addBookToCatalog(book);

    LibraryMember member = new LibraryMember("123",
        "John Doe",
        LocalDate.of(1990,
            1, 1));
    library.registerMember(member);

    library.borrowBook("123", isbn);
    // Return is 21 days after borrowing. With the 2.00 daily rate, the expected 14.00 is 7 charged
    // days, which fits a 14-day loan with each later day charged.
    LocalDate lateReturnDate = LocalDate.now().plusWeeks(3);

    BigDecimal fine = library.calculateFine(isbn, lateReturnDate);

    assertNotEquals(0,
        fine.compareTo(BigDecimal.ZERO),
        "A fine should be charged for returning a book on time.");

    // Exact equality needs scale 2, so 14.00 passes and 14 does not.
    assertEquals(fine,
        new BigDecimal("14.00"),
        "A fine should be charged for returning a book late.");
  }

  @Test
  void testGetAllMembers() {
    LibraryMember member = new LibraryMember("123",
        "John Doe",
        LocalDate.of(1990,
            1, 1));
    library.registerMember(member);

    // Exactly one member is expected, so the library from setUp must start with no members.
    assertEquals(1,
        library.getAllMembers().size(),
        "The library should have one registered member.");
    assertTrue(library.getAllMembers().contains(member),
        "The registered member should be in the list of all members.");
  }

  @Test
  void testGetSortedByAge() {
    library.registerMember(new LibraryMember("001",
        "Member A",
        LocalDate.of(1990, 1, 1)));
    library.registerMember(new LibraryMember("002",
        "Member B",
        LocalDate.of(1985, 1, 1)));
    library.registerMember(new LibraryMember("003",
        "Member C",
        LocalDate.of(2000, 1, 1)));

    // Birth years 1990, 1985 and 2000 must come back as 2000, 1990, 1985: youngest first, with
    // each date strictly after the next.
    List<LibraryMember> sortedMembers = library.getSortedByAge();
    assertTrue(sortedMembers.get(0)
        .getDateOfBirth()
        .isAfter(sortedMembers.get(1)
            .getDateOfBirth()));
    assertTrue(sortedMembers.get(1)
        .getDateOfBirth()
        .isAfter(sortedMembers.get(2)
            .getDateOfBirth()));
  }

  @Test
  void testGetUnderAgeMembers() {
    library.registerMember(new LibraryMember("001",
        "Member A",
        LocalDate.now()
            .minusYears(15)));
    library.registerMember(new LibraryMember("002",
        "Member B",
        LocalDate.now()
            .minusYears(20)));
    library.registerMember(new LibraryMember("003",
        "Member C",
        LocalDate.now()
            .minusYears(10)));

    // Ages 15, 20 and 10 against a limit of 18 leave two members (15 and 10); the exact birthday
    // boundary is not exercised.
    List<LibraryMember> underAgeMembers = library.getUnderAgeMembers(18);
    assertEquals(2, underAgeMembers.size());
  }

  @Test
  void testGetGroupedByYearOfBirth() {
    library.registerMember(new LibraryMember("001",
        "Member A",
        LocalDate.of(1990,
            1, 1)));
    library.registerMember(new LibraryMember("002",
        "Member B",
        LocalDate.of(1990,
            1, 1)));
    library.registerMember(new LibraryMember("003",
        "Member C",
        LocalDate.of(2000,
            1, 1)));

    // Keys are birth years as Integer: 1990 holds two members and 2000 holds one; a missing key
    // returns null, and the size call then throws.
    Map<Integer, List<LibraryMember>> groupedByYear = library.getGroupedByYearOfBirth();
    assertEquals(2,
        groupedByYear.get(1990)
            .size());
    assertEquals(1,
        groupedByYear.get(2000)
            .size());
  }

}
