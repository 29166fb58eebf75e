// Stand-in for AndEngine's GLES1 Entity: a node of the scene tree with position, scale, rotation,
// colour, visibility, ordered children and its own update handlers. It draws nothing itself.
package org.anddev.andengine.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.handler.UpdateHandlerList;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.util.Transformation;

public class Entity implements IEntity {
	private final ArrayList<IEntity> mChildren = new ArrayList<IEntity>();
	private final UpdateHandlerList mUpdateHandlers = new UpdateHandlerList(4);
	private final UpdateHandlerList mEntityModifiers = new UpdateHandlerList(4);
	private IEntity mParent;
	private Object mUserData;
	private int mZIndex;
	private boolean mVisible = true;
	private boolean mIgnoreUpdate;
	private boolean mChildrenVisible = true;
	private boolean mChildrenIgnoreUpdate;

	private float mX, mY;
	private final float mInitialX, mInitialY;
	private float mRotation, mRotationCenterX, mRotationCenterY;
	private float mScaleX = 1, mScaleY = 1, mScaleCenterX, mScaleCenterY;
	private float mRed = 1, mGreen = 1, mBlue = 1, mAlpha = 1;

	public Entity() {
		this(0, 0);
	}

	// Sets the fields directly: subclasses of the game override setPosition and are not built yet.
	protected Entity(final float pX, final float pY) {
		this.mX = this.mInitialX = pX;
		this.mY = this.mInitialY = pY;
	}

	// ---- frame passes ----

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		if (!this.mIgnoreUpdate) {
			this.onManagedUpdate(pSecondsElapsed);
		}
	}

	protected void onManagedUpdate(final float pSecondsElapsed) {
		this.mEntityModifiers.onUpdate(pSecondsElapsed);
		this.mUpdateHandlers.onUpdate(pSecondsElapsed);
		if (!this.mChildrenIgnoreUpdate) {
			for (final IEntity child : this.mChildren.toArray(new IEntity[0])) {
				child.onUpdate(pSecondsElapsed);
			}
		}
	}

	// A visible entity draws itself (nothing here) and asks each child to draw: the child decides.
	@Override
	public void onDraw(final GL10 pGL, final Camera pCamera) {
		if (this.mVisible && this.mChildrenVisible) {
			for (final IEntity child : this.mChildren.toArray(new IEntity[0])) {
				child.onDraw(pGL, pCamera);
			}
		}
	}

	@Override
	public void reset() {
		this.mVisible = true;
		this.mIgnoreUpdate = false;
		this.mChildrenVisible = true;
		this.mChildrenIgnoreUpdate = false;
		this.mX = this.mInitialX;
		this.mY = this.mInitialY;
		this.mRotation = 0;
		this.mScaleX = this.mScaleY = 1;
		this.mRed = this.mGreen = this.mBlue = this.mAlpha = 1;
		this.mEntityModifiers.reset();
		this.mUpdateHandlers.reset();
		for (final IEntity child : this.mChildren.toArray(new IEntity[0])) {
			child.reset();
		}
	}

	// ---- flags ----

	@Override public boolean isVisible() { return this.mVisible; }
	@Override public void setVisible(final boolean pVisible) { this.mVisible = pVisible; }
	@Override public boolean isIgnoreUpdate() { return this.mIgnoreUpdate; }
	@Override public void setIgnoreUpdate(final boolean pIgnoreUpdate) { this.mIgnoreUpdate = pIgnoreUpdate; }
	@Override public boolean isChildrenVisible() { return this.mChildrenVisible; }
	@Override public void setChildrenVisible(final boolean pChildrenVisible) { this.mChildrenVisible = pChildrenVisible; }
	@Override public boolean isChildrenIgnoreUpdate() { return this.mChildrenIgnoreUpdate; }
	@Override public void setChildrenIgnoreUpdate(final boolean pChildrenIgnoreUpdate) { this.mChildrenIgnoreUpdate = pChildrenIgnoreUpdate; }
	@Override public int getZIndex() { return this.mZIndex; }
	@Override public void setZIndex(final int pZIndex) { this.mZIndex = pZIndex; }
	@Override public boolean hasParent() { return this.mParent != null; }
	@Override public IEntity getParent() { return this.mParent; }
	@Override public void setParent(final IEntity pEntity) { this.mParent = pEntity; }
	@Override public void setUserData(final Object pUserData) { this.mUserData = pUserData; }
	@Override public Object getUserData() { return this.mUserData; }

	// ---- position, rotation, scale, colour ----

	@Override public float getX() { return this.mX; }
	@Override public float getY() { return this.mY; }
	@Override public float getInitialX() { return this.mInitialX; }
	@Override public float getInitialY() { return this.mInitialY; }
	@Override public void setInitialPosition() { this.setPosition(this.mInitialX, this.mInitialY); }
	@Override public void setPosition(final IEntity pOtherEntity) { this.setPosition(pOtherEntity.getX(), pOtherEntity.getY()); }

	@Override
	public void setPosition(final float pX, final float pY) {
		this.mX = pX;
		this.mY = pY;
	}

	@Override public boolean isRotated() { return this.mRotation != 0; }
	@Override public float getRotation() { return this.mRotation; }
	@Override public void setRotation(final float pRotation) { this.mRotation = pRotation; }
	@Override public float getRotationCenterX() { return this.mRotationCenterX; }
	@Override public float getRotationCenterY() { return this.mRotationCenterY; }
	@Override public void setRotationCenterX(final float pRotationCenterX) { this.mRotationCenterX = pRotationCenterX; }
	@Override public void setRotationCenterY(final float pRotationCenterY) { this.mRotationCenterY = pRotationCenterY; }
	@Override public void setRotationCenter(final float pX, final float pY) { this.mRotationCenterX = pX; this.mRotationCenterY = pY; }

	@Override public boolean isScaled() { return this.mScaleX != 1 || this.mScaleY != 1; }
	@Override public float getScaleX() { return this.mScaleX; }
	@Override public float getScaleY() { return this.mScaleY; }
	@Override public void setScaleX(final float pScaleX) { this.mScaleX = pScaleX; }
	@Override public void setScaleY(final float pScaleY) { this.mScaleY = pScaleY; }
	@Override public void setScale(final float pScale) { this.mScaleX = this.mScaleY = pScale; }
	@Override public void setScale(final float pScaleX, final float pScaleY) { this.mScaleX = pScaleX; this.mScaleY = pScaleY; }
	@Override public float getScaleCenterX() { return this.mScaleCenterX; }
	@Override public float getScaleCenterY() { return this.mScaleCenterY; }
	@Override public void setScaleCenterX(final float pScaleCenterX) { this.mScaleCenterX = pScaleCenterX; }
	@Override public void setScaleCenterY(final float pScaleCenterY) { this.mScaleCenterY = pScaleCenterY; }
	@Override public void setScaleCenter(final float pX, final float pY) { this.mScaleCenterX = pX; this.mScaleCenterY = pY; }

	@Override public float getRed() { return this.mRed; }
	@Override public float getGreen() { return this.mGreen; }
	@Override public float getBlue() { return this.mBlue; }
	@Override public float getAlpha() { return this.mAlpha; }
	@Override public void setAlpha(final float pAlpha) { this.mAlpha = pAlpha; }
	@Override public void setColor(final float pRed, final float pGreen, final float pBlue) { this.mRed = pRed; this.mGreen = pGreen; this.mBlue = pBlue; }

	@Override
	public void setColor(final float pRed, final float pGreen, final float pBlue, final float pAlpha) {
		this.setColor(pRed, pGreen, pBlue);
		this.mAlpha = pAlpha;
	}

	// ---- coordinates: translation through the parents (see Transformation) ----

	@Override
	public Transformation getLocalToSceneTransformation() {
		// Only x and y are summed up the parent chain, so rotation, scale and their centers change
		// no coordinates here. AndEngine's transformation also applies each entity's scale and
		// rotation, so the coordinate conversions below match it only for entities that are
		// neither rotated nor scaled anywhere in their chain.
		float x = 0, y = 0;
		for (IEntity entity = this; entity != null; entity = entity.getParent()) {
			x += entity.getX();
			y += entity.getY();
		}
		return new Transformation(x, y);
	}

	@Override
	public Transformation getSceneToLocalTransformation() {
		final float[] origin = this.getLocalToSceneTransformation().transform(new float[2]);
		return new Transformation(-origin[0], -origin[1]);
	}

	@Override public float[] getSceneCenterCoordinates() { return this.convertLocalToSceneCoordinates(0, 0); }
	@Override public float[] convertLocalToSceneCoordinates(final float pX, final float pY) { return this.convertLocalToSceneCoordinates(pX, pY, new float[2]); }
	@Override public float[] convertLocalToSceneCoordinates(final float[] pCoordinates) { return this.convertLocalToSceneCoordinates(pCoordinates, new float[2]); }
	@Override public float[] convertLocalToSceneCoordinates(final float[] pCoordinates, final float[] pReuse) { return this.convertLocalToSceneCoordinates(pCoordinates[0], pCoordinates[1], pReuse); }
	@Override public float[] convertSceneToLocalCoordinates(final float pX, final float pY) { return this.convertSceneToLocalCoordinates(pX, pY, new float[2]); }
	@Override public float[] convertSceneToLocalCoordinates(final float[] pCoordinates) { return this.convertSceneToLocalCoordinates(pCoordinates, new float[2]); }
	@Override public float[] convertSceneToLocalCoordinates(final float[] pCoordinates, final float[] pReuse) { return this.convertSceneToLocalCoordinates(pCoordinates[0], pCoordinates[1], pReuse); }

	@Override
	public float[] convertLocalToSceneCoordinates(final float pX, final float pY, final float[] pReuse) {
		pReuse[0] = pX;
		pReuse[1] = pY;
		return this.getLocalToSceneTransformation().transform(pReuse);
	}

	@Override
	public float[] convertSceneToLocalCoordinates(final float pX, final float pY, final float[] pReuse) {
		pReuse[0] = pX;
		pReuse[1] = pY;
		return this.getSceneToLocalTransformation().transform(pReuse);
	}

	// ---- children ----

	@Override public int getChildCount() { return this.mChildren.size(); }
	@Override public void onAttached() { }
	@Override public void onDetached() { }
	@Override public IEntity getChild(final int pIndex) { return this.mChildren.get(pIndex); }
	@Override public IEntity getFirstChild() { return this.mChildren.isEmpty() ? null : this.mChildren.get(0); }
	@Override public IEntity getLastChild() { return this.mChildren.isEmpty() ? null : this.mChildren.get(this.mChildren.size() - 1); }
	@Override public int getChildIndex(final IEntity pEntity) { return this.mChildren.indexOf(pEntity); }

	@Override
	public void attachChild(final IEntity pEntity) {
		this.attachChild(pEntity, this.mChildren.size());
	}

	@Override
	public boolean attachChild(final IEntity pEntity, final int pIndex) {
		// AndEngine throws IllegalStateException when the entity already has a parent. This stub
		// attaches it anyway and only overwrites its parent, so it stays in the old parent's child
		// list as well.
		if (pIndex < 0 || pIndex > this.mChildren.size()) {
			return false;
		}
		this.mChildren.add(pIndex, pEntity);
		pEntity.setParent(this);
		pEntity.onAttached();
		return true;
	}

	@Override
	public boolean setChildIndex(final IEntity pEntity, final int pIndex) {
		if (pIndex < 0 || pIndex >= this.mChildren.size() || !this.mChildren.remove(pEntity)) {
			return false;
		}
		this.mChildren.add(pIndex, pEntity);
		return true;
	}

	@Override
	public IEntity findChild(final IEntityMatcher pEntityMatcher) {
		for (final IEntity child : this.mChildren) {
			if (pEntityMatcher.matches(child)) {
				return child;
			}
		}
		return null;
	}

	@Override
	public boolean swapChildren(final int pIndexA, final int pIndexB) {
		if (pIndexA < 0 || pIndexB < 0 || pIndexA >= this.mChildren.size() || pIndexB >= this.mChildren.size()) {
			return false;
		}
		Collections.swap(this.mChildren, pIndexA, pIndexB);
		return true;
	}

	@Override
	public boolean swapChildren(final IEntity pEntityA, final IEntity pEntityB) {
		return this.swapChildren(this.mChildren.indexOf(pEntityA), this.mChildren.indexOf(pEntityB));
	}

	@Override
	public void sortChildren() {
		this.sortChildren(new Comparator<IEntity>() {
			@Override
			public int compare(final IEntity pA, final IEntity pB) {
				return Integer.compare(pA.getZIndex(), pB.getZIndex());
			}
		});
	}

	@Override
	public void sortChildren(final Comparator<IEntity> pEntityComparator) {
		Collections.sort(this.mChildren, pEntityComparator);
	}

	@Override
	public boolean detachSelf() {
		return this.mParent != null && this.mParent.detachChild(this);
	}

	@Override
	public boolean detachChild(final IEntity pEntity) {
		if (!this.mChildren.remove(pEntity)) {
			return false;
		}
		pEntity.setParent(null);
		pEntity.onDetached();
		return true;
	}

	@Override
	public IEntity detachChild(final IEntityMatcher pEntityMatcher) {
		final IEntity child = this.findChild(pEntityMatcher);
		return child != null && this.detachChild(child) ? child : null;
	}

	@Override
	public boolean detachChildren(final IEntityMatcher pEntityMatcher) {
		boolean detached = false;
		for (final IEntity child : this.mChildren.toArray(new IEntity[0])) {
			if (pEntityMatcher.matches(child)) {
				detached |= this.detachChild(child);
			}
		}
		return detached;
	}

	@Override
	public void detachChildren() {
		for (final IEntity child : this.mChildren.toArray(new IEntity[0])) {
			this.detachChild(child);
		}
	}

	@Override
	public void callOnChildren(final IEntityCallable pEntityCallable) {
		for (final IEntity child : this.mChildren.toArray(new IEntity[0])) {
			pEntityCallable.onCallback(child);
		}
	}

	@Override
	public void callOnChildren(final IEntityMatcher pEntityMatcher, final IEntityCallable pEntityCallable) {
		for (final IEntity child : this.mChildren.toArray(new IEntity[0])) {
			if (pEntityMatcher.matches(child)) {
				pEntityCallable.onCallback(child);
			}
		}
	}

	// Queries look at all descendants, depth first.
	@Override
	public ArrayList<IEntity> query(final IEntityMatcher pEntityMatcher) {
		return this.query(pEntityMatcher, new ArrayList<IEntity>());
	}

	@Override
	public <L extends List<IEntity>> L query(final IEntityMatcher pEntityMatcher, final L pResult) {
		for (final IEntity child : this.mChildren) {
			if (pEntityMatcher.matches(child)) {
				pResult.add(child);
			}
			child.query(pEntityMatcher, pResult);
		}
		return pResult;
	}

	@Override
	public <S extends IEntity> ArrayList<S> queryForSubclass(final IEntityMatcher pEntityMatcher) throws ClassCastException {
		return this.queryForSubclass(pEntityMatcher, new ArrayList<S>());
	}

	@Override
	@SuppressWarnings("unchecked")
	public <L extends List<S>, S extends IEntity> L queryForSubclass(final IEntityMatcher pEntityMatcher, final L pResult) throws ClassCastException {
		for (final IEntity entity : this.query(pEntityMatcher)) {
			pResult.add((S) entity);
		}
		return pResult;
	}

	// ---- update handlers and modifiers ----

	@Override public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) { this.mUpdateHandlers.add(pUpdateHandler); }
	@Override public boolean unregisterUpdateHandler(final IUpdateHandler pUpdateHandler) { return this.mUpdateHandlers.remove(pUpdateHandler); }
	@Override public boolean unregisterUpdateHandlers(final IUpdateHandlerMatcher pUpdateHandlerMatcher) { return this.mUpdateHandlers.removeAll(pUpdateHandlerMatcher); }
	@Override public void clearUpdateHandlers() { this.mUpdateHandlers.clear(); }
	@Override public void registerEntityModifier(final IEntityModifier pEntityModifier) { this.mEntityModifiers.add(pEntityModifier); }
	@Override public boolean unregisterEntityModifier(final IEntityModifier pEntityModifier) { return this.mEntityModifiers.remove(pEntityModifier); }
	@Override public void clearEntityModifiers() { this.mEntityModifiers.clear(); }

	@Override
	public boolean unregisterEntityModifiers(final IEntityModifierMatcher pEntityModifierMatcher) {
		return this.mEntityModifiers.removeAll(new IUpdateHandlerMatcher() {
			@Override
			public boolean matches(final IUpdateHandler pUpdateHandler) {
				return pEntityModifierMatcher.matches((IEntityModifier) pUpdateHandler);
			}
		});
	}
}
