/*
 * Immutable cookie record of domain, name and value; the two-argument constructor supplies a fixed
 * default domain.
 */
package hook;

public class Cookie {

  private final String domain;
  private final String name;
  private final String value;

  public Cookie(String domain, String name, String value) {
    this.domain = domain;
    this.name = name;
    this.value = value;
  }

  public Cookie(String name, String value) {
    this(".learnapp.example", name, value);
  }
}
