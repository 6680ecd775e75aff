package app.data.parse;

import com.parse.ParseClassName;
import com.parse.ParseObject;

/**
 * A report of one user ("to_author") by another ("from_author").
 */
@ParseClassName("ProfileReport")
public class ProfileReport extends ParseObject {
}
