/*
 * Enumerates browser kinds, splitting Internet Explorer by versions six to ten.
 */
package welvodor.utility.web;

public enum BrowserType {
    
    IE10,
    IE9,
    IE8,
    IE7,
    IE6,
    Firefox,
    Safari,
    Chrome,
    Opera,
    Camino,
    Gecko;

}
