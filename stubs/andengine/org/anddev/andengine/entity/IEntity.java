// Stand-in for AndEngine's GLES1 IEntity: exactly the members the game's own IEntity classes
// implement. It extends IEntityModifier (and so IUpdateHandler) so that implementors see the nested
// IEntityModifierMatcher and IUpdateHandlerMatcher types by their simple names, as the game uses them.
package org.anddev.andengine.entity;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.util.Transformation;

/**
 * AndEngine's IEntity extends IDrawable and IUpdateHandler, not IEntityModifier. Only in this stub
 * can any entity be passed where an IEntityModifier is expected, as in registerEntityModifier.
 */
public interface IEntity extends IEntityModifier {
	void onDraw(GL10 pGL, Camera pCamera);

	boolean isVisible();
	void setVisible(boolean pVisible);
	boolean isIgnoreUpdate();
	void setIgnoreUpdate(boolean pIgnoreUpdate);
	boolean isChildrenVisible();
	void setChildrenVisible(boolean pChildrenVisible);
	boolean isChildrenIgnoreUpdate();
	void setChildrenIgnoreUpdate(boolean pChildrenIgnoreUpdate);

	int getZIndex();
	void setZIndex(int pZIndex);
	boolean hasParent();
	IEntity getParent();
	void setParent(IEntity pEntity);

	float getX();
	float getY();
	float getInitialX();
	float getInitialY();
	void setInitialPosition();
	void setPosition(IEntity pOtherEntity);
	void setPosition(float pX, float pY);

	boolean isRotated();
	float getRotation();
	void setRotation(float pRotation);
	float getRotationCenterX();
	float getRotationCenterY();
	void setRotationCenterX(float pRotationCenterX);
	void setRotationCenterY(float pRotationCenterY);
	void setRotationCenter(float pRotationCenterX, float pRotationCenterY);

	boolean isScaled();
	float getScaleX();
	float getScaleY();
	void setScaleX(float pScaleX);
	void setScaleY(float pScaleY);
	void setScale(float pScale);
	void setScale(float pScaleX, float pScaleY);
	float getScaleCenterX();
	float getScaleCenterY();
	void setScaleCenterX(float pScaleCenterX);
	void setScaleCenterY(float pScaleCenterY);
	void setScaleCenter(float pScaleCenterX, float pScaleCenterY);

	float getRed();
	float getGreen();
	float getBlue();
	float getAlpha();
	void setAlpha(float pAlpha);
	void setColor(float pRed, float pGreen, float pBlue);
	void setColor(float pRed, float pGreen, float pBlue, float pAlpha);

	float[] getSceneCenterCoordinates();
	float[] convertLocalToSceneCoordinates(float pX, float pY);
	float[] convertLocalToSceneCoordinates(float pX, float pY, float[] pReuse);
	float[] convertLocalToSceneCoordinates(float[] pCoordinates);
	float[] convertLocalToSceneCoordinates(float[] pCoordinates, float[] pReuse);
	float[] convertSceneToLocalCoordinates(float pX, float pY);
	float[] convertSceneToLocalCoordinates(float pX, float pY, float[] pReuse);
	float[] convertSceneToLocalCoordinates(float[] pCoordinates);
	float[] convertSceneToLocalCoordinates(float[] pCoordinates, float[] pReuse);
	Transformation getLocalToSceneTransformation();
	Transformation getSceneToLocalTransformation();

	int getChildCount();
	void onAttached();
	void onDetached();
	void attachChild(IEntity pEntity);
	boolean attachChild(IEntity pEntity, int pIndex);
	IEntity getChild(int pIndex);
	IEntity getFirstChild();
	IEntity getLastChild();
	int getChildIndex(IEntity pEntity);
	boolean setChildIndex(IEntity pEntity, int pIndex);
	IEntity findChild(IEntityMatcher pEntityMatcher);
	boolean swapChildren(int pIndexA, int pIndexB);
	boolean swapChildren(IEntity pEntityA, IEntity pEntityB);
	void sortChildren();
	void sortChildren(Comparator<IEntity> pEntityComparator);
	boolean detachSelf();
	boolean detachChild(IEntity pEntity);
	IEntity detachChild(IEntityMatcher pEntityMatcher);
	boolean detachChildren(IEntityMatcher pEntityMatcher);
	void detachChildren();
	void callOnChildren(IEntityCallable pEntityCallable);
	void callOnChildren(IEntityMatcher pEntityMatcher, IEntityCallable pEntityCallable);
	ArrayList<IEntity> query(IEntityMatcher pEntityMatcher);
	<L extends List<IEntity>> L query(IEntityMatcher pEntityMatcher, L pResult);
	<S extends IEntity> ArrayList<S> queryForSubclass(IEntityMatcher pEntityMatcher) throws ClassCastException;
	<L extends List<S>, S extends IEntity> L queryForSubclass(IEntityMatcher pEntityMatcher, L pResult) throws ClassCastException;

	void registerUpdateHandler(IUpdateHandler pUpdateHandler);
	boolean unregisterUpdateHandler(IUpdateHandler pUpdateHandler);
	boolean unregisterUpdateHandlers(IUpdateHandlerMatcher pUpdateHandlerMatcher);
	void clearUpdateHandlers();
	void registerEntityModifier(IEntityModifier pEntityModifier);
	boolean unregisterEntityModifier(IEntityModifier pEntityModifier);
	boolean unregisterEntityModifiers(IEntityModifierMatcher pEntityModifierMatcher);
	void clearEntityModifiers();

	void setUserData(Object pUserData);
	Object getUserData();

	interface IEntityMatcher {
		boolean matches(IEntity pEntity);
	}

	interface IEntityCallable {
		void onCallback(IEntity pEntity);
	}
}
