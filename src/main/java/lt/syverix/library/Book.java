/*
 * Holds one catalog entry's data exactly as passed, with no checks here; the catalog checks ISBN
 * and title when the book is added. Every field is final except availability, which LibraryImpl
 * sets false on borrow and true on return through the catalog's instance.
 */
package lt.syverix.library;

import java.math.BigDecimal;
import java.util.List;

/**
 * A book in the catalog, keyed by ISBN; availability is the one field that changes, set by
 * borrowing and returning.
 */
public class Book {

  private final String title;

  /**
   * Stored as the caller's list; searchBooksByAuthor walks it and matches each author's name.
   */
  private final List<Author> authors;

  private final String isbn;

  private final int publicationYear;

  private final String publisher;

  private final int pages;

  private final BigDecimal price;

  /**
   * Read by the catalog's isBookAvailable, which borrowBook checks before lending.
   */
  private boolean available;

  public Book(String title, List<Author> authors, String isbn, int publicationYear,
      String publisher, int pages, BigDecimal price, boolean available) {
    this.title = title;
    this.authors = authors;
    this.isbn = isbn;
    this.publicationYear = publicationYear;
    this.publisher = publisher;
    this.pages = pages;
    this.price = price;
    this.available = available;
  }

  public String getTitle() {
    return title;
  }

  public List<Author> getAuthors() {
    return authors;
  }

  public String getIsbn() {
    return isbn;
  }

  public int getPublicationYear() {
    return publicationYear;
  }

  public String getPublisher() {
    return publisher;
  }

  public BigDecimal getPrice() {
    return price;
  }

  public boolean isAvailable() {
    return available;
  }

  public void setAvailable(boolean available) {
    this.available = available;
  }
}
