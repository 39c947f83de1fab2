-- dat2: plan exercises and day challenges.
--   Sheet1           exercises of the user's own plans (IDPlan 1..500); ships empty.
--   Sheet_Plan       exercises of the ready-made plans 1001..1008 (database1810.plan) in play order;
--                    Reps are seconds for the timed ids 3, 11, 16, 29, 35, 36 (numsound 1), Rest is the
--                    plan's break in seconds, Action the English exercise name.
--   Challenge        state of the day challenges 1..4: current day 1, not started (today/datecreate NULL).
--   DetailChallenge  each challenge's 30 days: 1 to 3 exercises (id1..id3) and their reps.
CREATE TABLE Sheet1 (IDPlan INTEGER, ID INTEGER, Action TEXT, Path TEXT, Reps TEXT, Des TEXT, numsound INTEGER);
CREATE TABLE Sheet_Plan (IDPlan INTEGER, ID INTEGER, Path TEXT, Reps INTEGER, Rest INTEGER, numsound INTEGER, Action TEXT);
CREATE TABLE Challenge (idchallenge INTEGER, day INTEGER, today TEXT, datecreate TEXT, namechallenge TEXT);
CREATE TABLE DetailChallenge (idchallenge INTEGER, day INTEGER, id1 INTEGER, rep1 INTEGER, id2 INTEGER,
  rep2 INTEGER, id3 INTEGER, rep3 INTEGER, numex INTEGER, datedone TEXT, timedoing INTEGER);

-- (plan, exercise id, reps or seconds, rest seconds, name), in play order.
INSERT INTO Sheet_Plan (IDPlan, ID, Path, Reps, Rest, numsound, Action)
  SELECT column1, column2, 'img_/ex' || column2, column3, column4, column2 IN (3, 11, 16, 29, 35, 36), column5
  FROM (VALUES
   (1001, 11, 30, 20, 'Jumping Jacks'), (1001, 32, 12, 20, 'Arm Circles'), (1001, 1, 12, 20, 'Squats'),
   (1001, 22, 6, 20, 'Inchworms'), (1001, 85, 10, 20, 'Cat-Cow'), (1001, 7, 12, 20, 'Glute Bridge'),
   (1002, 2, 20, 15, 'Crunches'), (1002, 10, 16, 15, 'Bicycle Crunches'), (1002, 12, 12, 15, 'Leg Raises'),
   (1002, 15, 20, 15, 'Russian Twists'), (1002, 26, 20, 15, 'Flutter Kicks'), (1002, 3, 40, 15, 'Plank'),
   (1002, 29, 30, 15, 'Side Plank'),
   (1003, 1, 15, 20, 'Squats'), (1003, 4, 12, 20, 'Lunges'), (1003, 7, 15, 20, 'Glute Bridge'),
   (1003, 18, 15, 20, 'Sumo Squats'), (1003, 13, 12, 20, 'Donkey Kicks'), (1003, 20, 12, 20, 'Fire Hydrants'),
   (1003, 16, 40, 20, 'Wall Sit'), (1003, 19, 20, 20, 'Calf Raises'),
   (1004, 0, 12, 25, 'Push-Ups'), (1004, 14, 10, 25, 'Wide Push-Ups'), (1004, 8, 12, 25, 'Tricep Dips'),
   (1004, 17, 8, 25, 'Diamond Push-Ups'), (1004, 31, 8, 25, 'Decline Push-Ups'), (1004, 24, 8, 25, 'Pike Push-Ups'),
   (1005, 85, 10, 20, 'Cat-Cow'), (1005, 9, 12, 20, 'Superman'), (1005, 23, 12, 20, 'Bird Dog'),
   (1005, 28, 10, 20, 'Reverse Snow Angels'), (1005, 41, 12, 20, 'Prone Y Raises'), (1005, 70, 12, 20, 'Dead Bug'),
   (1006, 11, 40, 10, 'Jumping Jacks'), (1006, 5, 10, 10, 'Burpees'), (1006, 35, 30, 10, 'High Knees'),
   (1006, 6, 20, 10, 'Mountain Climbers'), (1006, 27, 12, 10, 'Squat Jumps'), (1006, 43, 16, 10, 'Skater Jumps'),
   (1006, 46, 16, 10, 'Plank Jacks'), (1006, 72, 8, 10, 'Tuck Jumps'),
   (1007, 11, 20, 30, 'Jumping Jacks'), (1007, 1, 10, 30, 'Squats'), (1007, 59, 8, 30, 'Knee Push-Ups'),
   (1007, 7, 10, 30, 'Glute Bridge'), (1007, 2, 12, 30, 'Crunches'),
   (1008, 5, 15, 15, 'Burpees'), (1008, 69, 10, 15, 'Archer Push-Ups'), (1008, 45, 12, 15, 'Bulgarian Split Squats'),
   (1008, 53, 12, 15, 'Plank Up-Downs'), (1008, 56, 16, 15, 'Jumping Lunges'), (1008, 40, 15, 15, 'V-Ups'),
   (1008, 36, 45, 15, 'Hollow Body Hold'));

INSERT INTO Challenge VALUES (1, 1, NULL, NULL, 'Plank Challenge'), (2, 1, NULL, NULL, 'Squat Challenge'),
  (3, 1, NULL, NULL, 'Push-Up Challenge'), (4, 1, NULL, NULL, 'Abs Challenge');

-- Per challenge: three exercises with base reps (or seconds) and a daily increase. Days 1-10 use the
-- first exercise, days 11-20 the first two, days 21-30 all three.
WITH RECURSIVE
  d(day) AS (SELECT 1 UNION ALL SELECT day + 1 FROM d WHERE day < 30),
  c(idc, e1, b1, s1, e2, b2, s2, e3, b3, s3) AS (VALUES
    (1,  3, 20, 3, 29, 20, 2, 36, 15, 2),   -- Plank, Side Plank, Hollow Body Hold (seconds)
    (2,  1, 10, 2, 18, 10, 1, 16, 20, 2),   -- Squats, Sumo Squats, Wall Sit (seconds)
    (3,  0,  5, 1, 14, 6, 1, 17, 4, 1),     -- Push-Ups, Wide Push-Ups, Diamond Push-Ups
    (4,  2, 10, 2, 12, 8, 1, 10, 10, 1)),   -- Crunches, Leg Raises, Bicycle Crunches
  cd AS (SELECT c.*, day, 1 + (day > 10) + (day > 20) AS n FROM c, d)
INSERT INTO DetailChallenge
  SELECT idc, day, e1, b1 + s1 * (day - 1),
    CASE WHEN n >= 2 THEN e2 END, CASE WHEN n >= 2 THEN b2 + s2 * (day - 11) END,
    CASE WHEN n >= 3 THEN e3 END, CASE WHEN n >= 3 THEN b3 + s3 * (day - 21) END,
    n, NULL, NULL
  FROM cd ORDER BY idc, day;
