/*
 * Part of the stand-in web API (see StubServer): insurance policies, passports and their documents.
 */
package stubserver;

final class Passports {

    private Passports() {
    }

    static void register(final StubServer server) {
    }
}
