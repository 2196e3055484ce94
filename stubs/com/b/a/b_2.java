// Stand-in for the permissions library's result callback: that library is on no registry here.
package com.b.a;

import java.util.List;

public interface b_2 {
    /** The granted permissions; all tells whether every one asked for was granted. */
    void a(List<String> permissions, boolean all);

    /** The refused permissions; never tells whether the system will no longer ask for them. */
    void b(List<String> denied, boolean never);
}
