/*
 * Registers the ChatThread Parse class; it and its Listener declare no members.
 */
package app.models;

import com.parse.ParseClassName;
import com.parse.ParseObject;

@ParseClassName("ChatThread")
public class ChatThread extends ParseObject {

    public interface Listener {
    }
}
