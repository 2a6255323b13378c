/*
 * Declares an empty NovenaItem class with no fields or methods.
 */
package caltato.com.escrivalite.eScrivaLite;

public class NovenaItem {
}
