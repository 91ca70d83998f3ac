/*
 * Member value with no checks of its own; registerMember rejects an empty ID or name and a future
 * birth date. The birth date drives age sorting, age filtering and year grouping.
 */
package lt.syverix.library;

import java.time.LocalDate;

/**
 * A member of the library, keyed by member ID.
 */
public class LibraryMember {

  private final String memberId;

  private final String name;

  private final LocalDate dateOfBirth;

  public LibraryMember(String memberId, String name, LocalDate dateOfBirth) {
    this.memberId = memberId;
    this.name = name;
    this.dateOfBirth = dateOfBirth;
  }

  public String getMemberId() {
    return memberId;
  }

  public String getName() {
    return name;
  }

  public LocalDate getDateOfBirth() {
    return dateOfBirth;
  }
}
