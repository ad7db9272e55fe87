/*
 * Turns a command into a new handler chosen by the integer its b() returns. Neither method keeps
 * state, and both return null for any code they do not list, so callers must check the result. For
 * codes 1 to 11 and 20 the two methods create the same classes, so those classes must be subtypes
 * of both s_2 and aa_2.
 */
package com.vivo.push.f;

public final class ah {
    // Creates the handler matching the command's type code, or null for an unknown type.
    public static com.vivo.push.s_2 a(com.vivo.push.v_2 command) {
        // Code 0 and most of the 2000 range map to one class; codes 12, 100, 101, 2006 and 2007
        // have handlers here but not in b.
        switch (command.b()) {
            case 0:
                return new ai_2(command);
            case 1:
                return new ab_2(command);
            case 2:
                return new l_2(command);
            case 3:
                return new t_2(command);
            case 4:
                return new u_2(command);
            case 5:
                return new x_2(command);
            case 6:
                return new y_2(command);
            case 7:
                return new r_2(command);
            case 8:
                return new p_2(command);
            case 9:
                return new k_2(command);
            case 10:
                return new h_2(command);
            case 11:
                return new ae_2(command);
            case 12:
                return new j_2(command);
            case 20:
                return new ag_2(command);
            case 100:
                return new b_2(command);
            case 101:
                return new c_2(command);
            // Fourteen codes from 2000 to 2015 share ai_2, the class also used for 0; 2006 and
            // 2007 are left out here and get their own cases.
            case 2000:
            case 2001:
            case 2002:
            case 2003:
            case 2004:
            case 2005:
            case 2008:
            case 2009:
            case 2010:
            case 2011:
            case 2012:
            case 2013:
            case 2014:
            case 2015:
                return new ai_2(command);
            case 2006:
                return new a_2(command);
            case 2007:
                return new aj_2(command);
            // Unlisted codes, such as 13 to 19 or 2016, give null here; 2016 is handled only by b.
            default:
                return null;
        }
    }

    // Same lookup for the subset of types that have an aa_2 handler.
    public static aa_2 b(com.vivo.push.v_2 command) {
        // Codes 0, 12, 100, 101 and 2000 to 2015 fall to default here and yield null, even though
        // a handles them.
        switch (command.b()) {
            case 1:
                return new ab_2(command);
            case 2:
                return new l_2(command);
            case 3:
                return new t_2(command);
            case 4:
                return new u_2(command);
            case 5:
                return new x_2(command);
            case 6:
                return new y_2(command);
            case 7:
                return new r_2(command);
            case 8:
                return new p_2(command);
            case 9:
                return new k_2(command);
            case 10:
                return new h_2(command);
            case 11:
                return new ae_2(command);
            case 20:
                return new ag_2(command);
            // The only code that b handles and a does not.
            case 2016:
                return new o_2(command);
            default:
                return null;
        }
    }
}
