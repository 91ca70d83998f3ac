/*
 * Validates each book on add, then stores it under its ISBN. Lookups go through getBookByIsbn,
 * which throws BookNotFoundException on a miss, so isBookAvailable throws for an unknown ISBN
 * rather than returning false. Queries stream over the stored values. Author search and
 * newest-by-publisher are both built on filterBooks.
 */
package lt.syverix.library;

import java.math.BigDecimal;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * BookCatalog that keeps its books by ISBN in the order they were added; a book whose ISBN is
 * already there is not added again.
 */
public class BookCatalogImpl implements BookCatalog {

  /**
   * Insertion order carries into filterBooks results. Because the stream sort is stable, books
   * with equal years also keep add order in getSortedBooks.
   */
  private final Map<String, Book> booksByIsbn = new LinkedHashMap<>();

  @Override
  public void addBook(Book book) {
    if (book == null) {
      throw new IllegalArgumentException("Book must not be null");
    }
    if (book.getIsbn() == null || book.getIsbn().isEmpty()) {
      throw new IllegalArgumentException("Book ISBN must not be null or empty");
    }
    if (book.getTitle() == null || book.getTitle().isEmpty()) {
      throw new IllegalArgumentException("Book title must not be null or empty");
    }
    // For a repeated ISBN, putIfAbsent leaves the first book in place and the second add returns
    // normally.
    booksByIsbn.putIfAbsent(book.getIsbn(), book);
  }

  @Override
  public Book getBookByIsbn(String isbn) {
    Book book = booksByIsbn.get(isbn);
    if (book == null) {
      throw new BookNotFoundException("No book with ISBN " + isbn);
    }
    return book;
  }

  @Override
  public List<Book> searchBooksByAuthor(String authorName) {
    // Exact, case-sensitive name equality; a book matches if any one of its authors matches.
    return filterBooks(book -> book.getAuthors().stream()
        .anyMatch(author -> author.getName().equals(authorName)));
  }

  @Override
  public int getTotalNumberOfBooks() {
    return booksByIsbn.size();
  }

  @Override
  public boolean isBookInCatalog(String isbn) {
    return booksByIsbn.containsKey(isbn);
  }

  @Override
  public boolean isBookAvailable(String isbn) {
    return getBookByIsbn(isbn).isAvailable();
  }

  @Override
  public Book findNewestBookByPublisher(String publisherName) {
    // publisherName is the receiver of equals, so it must be non-null. If no book matches, the
    // empty stream makes orElseThrow raise BookNotFoundException.
    return filterBooks(book -> publisherName.equals(book.getPublisher())).stream()
        .max(Comparator.comparingInt(Book::getPublicationYear))
        .orElseThrow(() -> new BookNotFoundException("No book by publisher " + publisherName));
  }

  @Override
  public List<Book> getSortedBooks() {
    return booksByIsbn.values().stream()
        .sorted(Comparator.comparingInt(Book::getPublicationYear))
        .collect(Collectors.toList());
  }

  @Override
  public Map<String, List<Book>> groupBooksByPublisher() {
    // groupingBy returns a map whose key order does not follow add order, and it throws if any
    // book's publisher is null.
    return booksByIsbn.values().stream()
        .collect(Collectors.groupingBy(Book::getPublisher));
  }

  @Override
  public List<Book> filterBooks(Predicate<Book> filter) {
    return booksByIsbn.values().stream()
        .filter(filter)
        .collect(Collectors.toList());
  }

  @Override
  public BigDecimal calculateTotalPrice() {
    // Starting from ZERO means an empty catalog totals 0, not an empty result.
    return booksByIsbn.values().stream()
        .map(Book::getPrice)
        .reduce(BigDecimal.ZERO, BigDecimal::add);
  }
}
