/*
 * Publishes the given ActionResolver in a static field that MainMenu reads.
 */
package com.mellalin.saveballs.crazygame;

class Resolver extends MyGdxGame {
    
    public static ActionResolver myActionResolver = null;

    public Resolver(ActionResolver instance) {
        this.myActionResolver = instance;
    }


}
