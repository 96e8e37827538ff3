/*
 * Part of the stand-in web API (see StubServer): visa inquiries, offers and the guest's documents.
 */
package stubserver;

final class Visas {

    private Visas() {
    }

    static void register(final StubServer server) {
    }
}
