/*
 * Declares a catalog of Book objects looked up by ISBN, with operations to add books, query by
 * author or publisher, check presence and availability, sort, group by publisher, filter with a
 * predicate and sum prices.
 */
package lt.syverix.library;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public interface BookCatalog {

  void addBook(Book book);

  Book getBookByIsbn(String isbn);

  List<Book> searchBooksByAuthor(String authorName);

  int getTotalNumberOfBooks();

  boolean isBookInCatalog(String isbn);

  boolean isBookAvailable(String isbn);

  Book findNewestBookByPublisher(String publisherName);

  List<Book> getSortedBooks();

  Map<String, List<Book>> groupBooksByPublisher();

  List<Book> filterBooks(Predicate<Book> filter);

  BigDecimal calculateTotalPrice();
}
