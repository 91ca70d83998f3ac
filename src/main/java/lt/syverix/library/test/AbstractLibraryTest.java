/*
 * Contract tests for any BookCatalog implementation: a subclass supplies the catalog through
 * createBookCatalog, setUp stores it before every test, and each test works only through
 * BookCatalog methods. Tests build Book and Author values directly, add them, and assert on sizes,
 * lookups, ordering, grouping, filtering and price sums. Comparisons of a retrieved book with an
 * added one go through Book.equals. Size checks read the starting count first, so they also pass
 * on a non-empty catalog, while the absence checks assume the sample ISBN is not already present.
 */
package lt.syverix.library.test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import lt.syverix.library.Author;
import lt.syverix.library.Book;
import lt.syverix.library.BookCatalog;
import lt.syverix.library.BookNotFoundException;

import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

public abstract class AbstractLibraryTest {

  /**
   * Replaced before each test by setUp, so state carries between tests only if createBookCatalog
   * returns a shared instance.
   */
  private BookCatalog catalog;

  @BeforeEach
  void setUp() {
    catalog = createBookCatalog();
  }

  /**
   * Returning a new, empty catalog on each call keeps the size and absence assertions independent
   * of test order.
   */
  protected abstract BookCatalog createBookCatalog();

  /**
   * Fails early with a clear message when the factory returns null, instead of every other test
   * failing with a NullPointerException.
   */
  @Test
  void testBookCatalogProvided() {
    Assertions.assertNotNull(catalog, "Book catalog implementation should be provided");
  }

  /**
   * Checks that a new ISBN grows the catalog by exactly one and that a second book with the same
   * ISBN leaves the count unchanged.
   */
  @Test
  void testAddBook() {
    int initialSize = catalog.getTotalNumberOfBooks();
    Book book = createSampleBook();

    catalog.addBook(book);
    int newSize = catalog.getTotalNumberOfBooks();

    assertEquals(initialSize + 1,
        newSize,
        "The size of the catalog should increase by 1 after adding a book.");

    // createSampleBook builds a new object with the same ISBN, so this is a duplicate by ISBN
    // rather than by reference; for example, a count of 0 that became 1 must stay 1.
    catalog.addBook(createSampleBook());
    int sizeAfterDuplicateAdd = catalog.getTotalNumberOfBooks();

    assertEquals(newSize,
        sizeAfterDuplicateAdd,
        "Adding a book with the same ISBN should not increase the catalog size.");
  }

  @Test
  void testAddBookThrowsExceptionForInvalidBook() {
    // Each case changes one field of an otherwise valid book, so the exception must come from that
    // field: null book, null ISBN, empty ISBN, null title, empty title.
    assertThrows(IllegalArgumentException.class,
        () -> catalog.addBook(null),
        "Adding a null book should throw IllegalArgumentException.");

    Book bookWithNullIsbn = new Book("Title",
        List.of(new Author("Author", 1980)),
        null,
        2020,
        "Publisher",
        300,
        new BigDecimal("19.99"),
        true);
    assertThrows(IllegalArgumentException.class,
        () -> catalog.addBook(bookWithNullIsbn),
        "Adding a book with null ISBN should throw IllegalArgumentException.");

    Book bookWithEmptyIsbn = new Book("Title",
        List.of(new Author("Author", 1980)),
        "",
        2020,
        "Publisher",
        300,
        new BigDecimal("19.99"),
        true);
    assertThrows(IllegalArgumentException.class,
        () -> catalog.addBook(bookWithEmptyIsbn),
        "Adding a book with empty ISBN should throw IllegalArgumentException.");

    Book bookWithNullTitle = new Book(null,
        List.of(new Author("Author", 1980)),
        "123456789",
        2020,
        "Publisher",
        300,
        new BigDecimal("19.99"),
        true);
    assertThrows(IllegalArgumentException.class,
        () -> catalog.addBook(bookWithNullTitle),
        "Adding a book with null title should throw IllegalArgumentException.");

    Book bookWithEmptyTitle = new Book("",
        List.of(new Author("Author", 1980)),
        "123456789",
        2020,
        "Publisher",
        300,
        new BigDecimal("19.99"),
        true);
    assertThrows(IllegalArgumentException.class,
        () -> catalog.addBook(bookWithEmptyTitle),
        "Adding a book with empty title should throw IllegalArgumentException.");
  }

  @Test
  void testGetBookByIsbn() {
    Book book = createSampleBook();
    String isbn = book.getIsbn();

    catalog.addBook(book);
    Book retrievedBook = catalog.getBookByIsbn(isbn);

    assertNotNull(retrievedBook, "Retrieved book should not be null.");
    // Passes when the returned object equals the added one under Book.equals, so returning the
    // same reference always passes.
    assertEquals(book, retrievedBook, "The book retrieved by ISBN should match the added book.");
  }

  @Test
  void testGetBookByIsbnThrowsBookNotFoundException() {
    // This ISBN is never added in this test, so the call must throw BookNotFoundException rather
    // than return null.
    String nonExistingIsbn = "999-9999999999";

    assertThrows(
        BookNotFoundException.class,
        () -> catalog.getBookByIsbn(nonExistingIsbn),
        "Accessing a book with a non-existing ISBN should throw BookNotFoundException.");
  }

  @Test
  void testSearchBooksByAuthor() {
    Book book = createSampleBook();
    catalog.addBook(book);

    // Searches by the exact name of the sample book's first author.
    List<Book> foundBooks = catalog.searchBooksByAuthor(book.getAuthors().get(0).getName());

    assertFalse(foundBooks.isEmpty(),
        "The list of found books should not be empty when searching by an existing author.");
    assertTrue(foundBooks.contains(book),
        "The list of found books should contain the added book when searching by its author.");
  }

  @Test
  void testGetTotalNumberOfBooks() {
    int initialCount = catalog.getTotalNumberOfBooks();

    catalog.addBook(createSampleBook());
    int newCount = catalog.getTotalNumberOfBooks();

    assertEquals(initialCount + 1,
        newCount,
        "The total number of books should increase by 1 after adding a book.");
  }

  @Test
  void testIsBookInCatalog() {
    Book book = createSampleBook();

    // Relies on the catalog from setUp not already holding the sample ISBN.
    assertFalse(catalog.isBookInCatalog(book.getIsbn()),
        "The book should not be in the catalog before adding it.");

    catalog.addBook(book);

    assertTrue(catalog.isBookInCatalog(book.getIsbn()),
        "The book should be in the catalog after adding it.");
  }

  @Test
  void testIsBookAvailable() {
    Book book = createSampleBook();

    catalog.addBook(book);

    // Compares with the book's own isAvailable() value rather than a literal, so the catalog must
    // report the state the book was added with.
    assertEquals(book.isAvailable(),
        catalog.isBookAvailable(book.getIsbn()),
        "The availability status of the book in the catalog should match its initial availability status.");
  }

  @Test
  void testFindNewestBookByPublisher() {
    Book olderBook = new Book("Old Book",
        List.of(new Author("Author", 1980)),
        "111",
        2018,
        "Publisher A",
        300,
        new BigDecimal("15.99"),
        true);
    Book newestBook = new Book("New Book",
        List.of(new Author("Author", 1980)),
        "222", 2020, "Publisher A", 200,
        new BigDecimal("20.99"),
        true);
    Book middleBook = new Book("Middle Book",
        List.of(new Author("Author", 1980)),
        "333", 2019,
        "Publisher A", 150, new BigDecimal("12.99"), true);

    // Added with years 2018, 2020 and 2019, so neither the first nor the last book added is the
    // newest; only a comparison on publication year returns the 2020 book.
    catalog.addBook(olderBook);
    catalog.addBook(newestBook);
    catalog.addBook(middleBook);

    Book retrievedNewestBook = catalog.findNewestBookByPublisher("Publisher A");

    assertEquals(newestBook,
        retrievedNewestBook,
        "The retrieved book should be the newest one published by 'Publisher A'.");
  }

  @Test
  void testFindNewestBookByPublisherThrowsBookNotFoundException() {
    // No book carries this publisher, so the expected outcome is BookNotFoundException rather than
    // null.
    String nonExistingPublisher = "Non Existing Publisher";

    assertThrows(BookNotFoundException.class,
        () -> catalog.findNewestBookByPublisher(nonExistingPublisher),
        "Attempting to find the newest book by a non-existing publisher should throw BookNotFoundException.");
  }


  @Test
  void testGetSortedBooks() {
    Book book1 = new Book("Title A",
        List.of(new Author("Author", 1980)),
        "111", 2019, "Publisher A", 300, new BigDecimal("15.99"), true);
    Book book2 = new Book("Title B",
        List.of(new Author("Author", 1980)),
        "222", 2020, "Publisher B", 200, new BigDecimal("20.99"), true);
    Book book3 = new Book("Title C",
        List.of(new Author("Author", 1980)),
        "333", 2018, "Publisher A", 150, new BigDecimal("12.99"), true);

    // Years are 2019, 2020 and 2018, and titles are A, B and C. The expected order book3, book1,
    // book2 (2018, 2019, 2020) differs from both insertion order and title order, so only
    // ascending publication year passes.
    addBooksToCatalog(book1, book2, book3);

    List<Book> sortedBooks = catalog.getSortedBooks();

    assertEquals(3, sortedBooks.size(),
        "The size of sorted books list should be equal to the number of added books.");
    assertEquals(book3,
        sortedBooks.get(0),
        "The first book in the sorted list should be the oldest.");
    assertEquals(book1,
        sortedBooks.get(1),
        "The second book in the sorted list should be the next oldest.");
    assertEquals(book2,
        sortedBooks.get(2),
        "The last book in the sorted list should be the newest.");
  }

  @Test
  void testGroupBooksByPublisher() {
    Book book1 = new Book("Title A",
        List.of(new Author("Author", 1980)),
        "111", 2019, "Publisher A", 300, new BigDecimal("15.99"), true);
    Book book2 = new Book("Title B",
        List.of(new Author("Author", 1980)),
        "222", 2020, "Publisher B", 200, new BigDecimal("20.99"), true);
    Book book3 = new Book("Title C",
        List.of(new Author("Author", 1980)),
        "333", 2018, "Publisher A", 150, new BigDecimal("12.99"), true);

    addBooksToCatalog(book1, book2, book3);

    // Keys are the publisher strings: Publisher A holds the 2019 and 2018 books and Publisher B
    // the 2020 one, giving two keys with lists of sizes 2 and 1.
    Map<String, List<Book>> groupedByPublisher = catalog.groupBooksByPublisher();

    assertEquals(2,
        groupedByPublisher.size(),
        "There should be two groups, one for each publisher.");
    assertEquals(2,
        groupedByPublisher.get("Publisher A").size(),
        "Publisher A should have two books.");
    assertEquals(1,
        groupedByPublisher.get("Publisher B").size(),
        "Publisher B should have one book.");
  }

  @Test
  void testFilterBooks() {
    Book book1 = new Book("Title A",
        List.of(new Author("Author", 1980)),
        "111", 2001, "Publisher A", 300, new BigDecimal("15.99"), true);
    Book book2 = new Book("Title B",
        List.of(new Author("Author", 1980)),
        "222", 1999, "Publisher B", 200, new BigDecimal("20.99"), true);

    addBooksToCatalog(book1, book2);

    // The year must be strictly above 2000: 2001 passes and 1999 fails, so only book1 remains.
    Predicate<Book> filterCriteria = book -> book.getPublicationYear() > 2000; // Example predicate

    List<Book> filteredBooks = catalog.filterBooks(filterCriteria);

    assertEquals(1,
        filteredBooks.size(),
        "Only one book should match the filter criteria.");
    assertEquals(book1,
        filteredBooks.get(0),
        "The book matching the filter criteria should be 'Title A'.");
  }

  @Test
  void testCalculateTotalPrice() {
    Book book1 = new Book("Title A",
        List.of(new Author("Author", 1980)),
        "111", 2019, "Publisher A", 300, new BigDecimal("15.99"), true);
    Book book2 = new Book("Title B",
        List.of(new Author("Author", 1980)),
        "222", 2020, "Publisher B", 200, new BigDecimal("20.99"), true);

    addBooksToCatalog(book1, book2);

    // 15.99 + 20.99 gives 36.98 with scale 2; assertEquals uses BigDecimal.equals, which also
    // compares scale, so a total such as 36.980 would fail.
    BigDecimal expectedTotalPrice = book1.getPrice().add(book2.getPrice());

    assertEquals(expectedTotalPrice,
        catalog.calculateTotalPrice(),
        "The calculated total price should equal the sum of prices of all books in the catalog.");
  }

  /**
   * Returns a new Book on each call with the same fixed ISBN, which testAddBook uses to produce a
   * duplicate.
   */
  private Book createSampleBook() {
    return new Book("Sample Title",
        Arrays.asList(new Author("Sample Author", 1970)),
        "123-4567890123",
        2020,
        "Sample Publisher",
        300,
        new BigDecimal("29.99"),
        true);
  }


  /**
   * Adds the books one at a time in argument order; the sorting and newest-book tests rely on that
   * order differing from the expected result.
   */
  private void addBooksToCatalog(Book... books) {
    for (Book book : books) {
      catalog.addBook(book);
    }
  }

}
