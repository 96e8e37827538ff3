/*
 * An empty class in the Model package, with no fields or methods.
 */
package Model;

public class DocsModel {
}
