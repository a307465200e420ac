/*
 * Callback PlayAnimation invokes from updateSalute once all salutes have played.
 */
package com.elriren.icemasterquest.screen.main.play.animation;

public interface PlayAnimationListener {

    public void onSaluteEndListener();

}
