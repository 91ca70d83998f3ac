package lt.syverix.library;

/**
 * An author of a book; catalog searches match on the name.
 */
public class Author {

  private final String name;

  private final int birthYear;

  public Author(String name, int birthYear) {
    this.name = name;
    this.birthYear = birthYear;
  }

  /**
   * Searches compare this with equals, so matching is exact and case-sensitive.
   */
  public String getName() {
    return name;
  }
}
