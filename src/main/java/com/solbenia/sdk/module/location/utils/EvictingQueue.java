/*
 * Keeps a fixed-size first-in-first-out buffer in which adding to a full queue drops the oldest
 * element, and answers whether an element is oldest, newest or absent. A LinkedBlockingQueue
 * created with the same capacity does the bounding. The methods synchronize on the EvictingQueue
 * itself, so the evict-then-add step runs as one unit.
 */
package com.solbenia.sdk.module.location.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Bounded queue of generics.
 * In this implementation if the queue is full the oldest element
 * is dropped.
 *
 */
public class EvictingQueue<T>{

	private Queue<T> mQueue;
	private int mCapacity;
	
	public EvictingQueue(int capacity){
		mQueue = new LinkedBlockingQueue<T>(capacity);
		mCapacity = capacity;
	}
	
	public synchronized void add(T payload){

		// add on a full LinkedBlockingQueue throws IllegalStateException; the handler removes the
		// head and retries, so the size never exceeds capacity.
		try{
			mQueue.add(payload);
		}catch(IllegalStateException e){
			get();
			mQueue.add(payload);
		}
	}
	
	/**
	 * Removes and returns the oldest element, or returns null on an empty queue.
	 */
	public synchronized T get(){
		T e = null;
		try{
			e = mQueue.remove();
		}catch (NoSuchElementException ex){
		}
		return e;
	}
	
	public synchronized T latest(){
		// On an empty queue this yields null, because element checks the size before indexing.
		return element(mQueue.size()-1);
	}
	
	/**
	 * False unless the queue is full. lastIndexOf makes this true only when the element's sole
	 * occurrence is the head: [A,B,C] gives true for A, but [A,B,A] gives false.
	 */
	public synchronized boolean isEarliest(T element){
		boolean res = false;
		
		if(mQueue.size()==mCapacity){
			// Queue full
			List<T> e = new ArrayList<T>(mQueue);
			int pos = e.lastIndexOf(element);
			res = (pos == 0);
		}
		
		return res;
	}
	
	/**
	 * indexOf makes this true only when the first occurrence is the tail: [A,B,C] gives true for
	 * C, but [C,B,C] gives false.
	 */
	public synchronized boolean isLatest(T element){
		boolean res = false;
		
		if(mQueue.size()==mCapacity){
			// Queue full
			List<T> e = new ArrayList<T>(mQueue);
			int pos = e.indexOf(element);
			res = (pos == (mCapacity-1));
		}
		
		return res;
	}
	
	/**
	 * A queue that is not full reports false, never absent.
	 */
	public synchronized boolean isAbsent(T element){
		boolean res = false;
		
		if(mQueue.size()==mCapacity){
			// Queue full
			List<T> e = new ArrayList<T>(mQueue);
			res = !e.contains(element);
		}
		
		return res;
	}
	
	@SuppressWarnings("unchecked")
	private synchronized T element(int i){
		T e = null;
		if(mQueue.size() != 0)
		e = (T) mQueue.toArray()[i];
		return e;
	}
	
	public synchronized void clear(){
		mQueue.clear();
	}
	
	@Override
	@SuppressWarnings("unchecked")
	public String toString(){
		StringBuffer sb = new StringBuffer();
		sb.append("[ ");
		synchronized(this){
			T[] asArray = (T[]) mQueue.toArray();
			for(int i=0; i < asArray.length; i++){
				sb.append(asArray[i].toString());
				if(i!=asArray.length-1)
					sb.append(", ");
			}
		}
		sb.append(" ]");
		return sb.toString();
	}
	
}
