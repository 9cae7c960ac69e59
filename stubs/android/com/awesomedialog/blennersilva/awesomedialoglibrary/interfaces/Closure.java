/* Stand-in for the AwesomeDialog library (not served here): the callback its buttons run. */
package com.awesomedialog.blennersilva.awesomedialoglibrary.interfaces;

public interface Closure {
    void exec();
}
