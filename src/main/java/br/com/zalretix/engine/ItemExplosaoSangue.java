/*
 * Moves one sprite as a particle thrown upward that arcs back and spins, one step per onDraw while
 * visible. It starts hidden, so callers place it and call SetVisible(true) first; Finalizar hides
 * it and restores the starting speed so the item can be thrown again.
 */
package br.com.zalretix.engine;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.sprite.Sprite;

public class ItemExplosaoSangue{

	public float X;
   	public float Y;
	private boolean isVisible	= true;
	private float rotation 		= 0;
	
	public float velocidadeY 	= 12;
	public float velocidadeYDefault 	= 0;
	
	public boolean itemSubindo 	= true;
	
	public float movimentoX;
	
	private Sprite spriteImg;
	
	
	public ItemExplosaoSangue(Sprite _spriteImg, float _movimentoX, float screenDiagonalSize) {		
		super();
		
		this.movimentoX 	= _movimentoX;
		this.spriteImg		= _spriteImg;
		this.isVisible		= false;
		
		// The starting speed depends on the screen diagonal: at most 3.3 gives 7, at least 6.0
		// gives 14, and anything in between keeps 12.
		if(screenDiagonalSize <= 3.3f)
			this.velocidadeY = 7;
		else if(screenDiagonalSize >= 6.0f)
			this.velocidadeY = 14;
		
		
		this.velocidadeYDefault = this.velocidadeY;
	}
	
	public float getX(){ return this.X;  }
    public float getY(){ return this.Y;  }
    public void setX(float _x){ this.X = _x;  }
    public void setY(float _y){ this.Y = _y;  }
	
	public void Move(){
				
	}
	
	public void Finalizar(){
		this.isVisible 		= false;
		this.itemSubindo 	= true;
		this.velocidadeY 	= this.velocidadeYDefault;
	}
	
	public void SetVisible(boolean visible){
		this.isVisible 	= visible;
	}
	
	public boolean isVisible(){
		return this.isVisible;
	}
	
	public void setPosition(float _x, float _y){
		this.X 	= _x;
		this.Y 	= _y;
	}
	public void onDraw(final GL10 pGL, final Camera pCamera) {
				
		if(this.isVisible){
			// With a speed of 12, Y drops by 12, then 11.3, and so on; after 17 steps the speed is
			// 0.1, the next step makes it negative, and from then on Y grows back.
			this.Y -= this.velocidadeY;
			
			velocidadeY -= 0.7f;
			
			this.X += this.movimentoX;
			
			rotation += this.movimentoX;
			
			spriteImg.setVisible(true);
			spriteImg.setRotation(rotation);
			spriteImg.setPosition(X,Y);
			spriteImg.onDraw(pGL, pCamera);
		}

	}
}
